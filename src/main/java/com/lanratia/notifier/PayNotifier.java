/*
 * Callbacks for a payment that is cancelled, fails, or succeeds, each carrying cpOrderID.
 */
package com.lanratia.notifier;

public interface PayNotifier {
    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
}
