/*
 * Wraps an optional SwitchAccountNotifier, logging each outcome and forwarding it without firing
 * any plugin hook, unlike the login proxy.
 */
package com.lanratia.notifier;

import android.util.Log;

import com.lanratia.User;
import com.lanratia.entity.UserInfo;

public final class SwitchAccountNotifierProxy implements SwitchAccountNotifier {
    private static final String TAG = "BaseLib.BSAN";
    /**
     * May be null, in which case outcomes are only logged and, on success, stored on User.
     */
    private SwitchAccountNotifier notifier = null;

    public SwitchAccountNotifierProxy(SwitchAccountNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        Log.d(TAG, "=>BSAN onSuccess");
        // The new account's info replaces User's before the listener is told, while cancel and
        // failure leave User unchanged.
        User.getInstance().setUserInfo(userInfo);
        if (this.notifier != null) {
            this.notifier.onSuccess(userInfo);
        }
    }

    @Override
    public final void onCancel() {
        Log.d(TAG, "=>BSAN onCancel");
        if (this.notifier != null) {
            this.notifier.onCancel();
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BSAN onFailed message = " + message + ", trace = " + trace);
        if (this.notifier != null) {
            this.notifier.onFailed(message, trace);
        }
    }
}
