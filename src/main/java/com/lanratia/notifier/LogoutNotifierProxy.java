/*
 * Wraps an optional LogoutNotifier, clearing shared login state on success and telling plugins of
 * each logout outcome after the wrapped listener has been told.
 */
package com.lanratia.notifier;

import android.util.Log;

import com.lanratia.Sdk;
import com.lanratia.User;
import com.lanratia.net.Connect;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.plugin.PluginStatus;

public final class LogoutNotifierProxy implements LogoutNotifier {
    private static final String TAG = "BaseLib.BLON";
    private LogoutNotifier notifier = null;

    public LogoutNotifierProxy(LogoutNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onSuccess() {
        Log.d(TAG, "=>BLON onSuccess");
        // User info is cleared before the listener runs, so User already holds no account when the
        // listener is called.
        User.getInstance().setUserInfo(null);
        if (this.notifier != null) {
            this.notifier.onSuccess();
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGOUT, Sdk.getInstance().getActivity());
        // Connect is reset last, after both the listener and the after-logout hook have run.
        Connect.getInstance().reset();
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BLON onFailed message = " + message + ", trace = " + trace);
        if (this.notifier != null) {
            this.notifier.onFailed(message, trace);
        }
        // A failure leaves User and Connect untouched and passes LOGOUT_FAILED to the hook,
        // whereas success passes no status.
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGOUT, Sdk.getInstance().getActivity(), PluginStatus.LOGOUT_FAILED);
    }
}
