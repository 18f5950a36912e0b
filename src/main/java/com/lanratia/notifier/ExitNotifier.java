/*
 * Callbacks reporting an exit's failure, with message and trace, or success.
 */
package com.lanratia.notifier;

public interface ExitNotifier {
    void onFailed(String message, String trace);

    void onSuccess();
}
