/*
 * Callbacks reporting whether a charge was cancelled, failed or succeeded.
 */
package com.lanratia.notifier;

public interface ChargeNotifier {
    void onCancel();

    void onFailed(String message, String trace);

    void onSuccess();
}
