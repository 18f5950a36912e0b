/*
 * Wraps an optional PayNotifier so that each payment outcome reaches the wrapped listener first
 * and then the after-pay plugin hook, along with a status and cpOrderID. After the hook, the
 * Payment pending flag for that outcome is reset to false if it was set. The three methods follow
 * the same sequence and differ only in the status they pass and the flag they clear.
 */
package com.lanratia.notifier;

import android.util.Log;

import com.lanratia.Payment;
import com.lanratia.Sdk;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.plugin.PluginStatus;

public final class PayNotifierProxy implements PayNotifier {
    private static final String TAG = "BaseLib.BPN";
    /**
     * May be null, in which case outcomes still reach the plugins and still reset the pending
     * flags.
     */
    private PayNotifier notifier = null;

    public PayNotifierProxy(PayNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
        Log.d(TAG, "=>BPN onSuccess");
        if (this.notifier != null) {
            // sdkOrderID and extrasParams go only to the listener, while the hook receives
            // cpOrderID alone.
            this.notifier.onSuccess(sdkOrderID, cpOrderID, extrasParams);
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_SUCCESS, cpOrderID);
        if (Payment.getInstance().paySuccessPending) {
            Sdk.getInstance().getActivity();
            Payment.getInstance().paySuccessPending = false;
        }
    }

    @Override
    public final void onCancel(String cpOrderID) {
        Log.d(TAG, "=>BPN onCancel");
        if (this.notifier != null) {
            // Same sequence as success: the listener, then the hook with PAY_CANCEL, then the
            // cancel-pending flag.
            this.notifier.onCancel(cpOrderID);
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_CANCEL, cpOrderID);
        if (Payment.getInstance().payCancelPending) {
            Sdk.getInstance().getActivity();
            Payment.getInstance().payCancelPending = false;
        }
    }

    @Override
    public final void onFailed(String cpOrderID, String message, String trace) {
        Log.d(TAG, "=>BPN onFailed message = " + message + ", trace = " + trace);
        if (this.notifier != null) {
            // message and trace reach only the listener. The hook gets PAY_FAILED and cpOrderID,
            // and then the failed-pending flag is reset.
            this.notifier.onFailed(cpOrderID, message, trace);
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_FAILED, cpOrderID);
        if (Payment.getInstance().payFailedPending) {
            Sdk.getInstance().getActivity();
            Payment.getInstance().payFailedPending = false;
        }
    }
}
