/*
 * Callbacks reporting a logout's failure, with message and trace, or success.
 */
package com.lanratia.notifier;

public interface LogoutNotifier {
    void onFailed(String message, String trace);

    void onSuccess();
}
