/*
 * Callbacks reporting an initialization's failure, with message and trace, or success.
 */
package com.lanratia.notifier;

public interface InitNotifier {
    void onFailed(String message, String trace);

    void onSuccess();
}
