/*
 * Wraps an optional ExitNotifier so that exit results pass through shared plugin handling before
 * reaching it, while failures are only logged and forwarded.
 */
package com.lanratia.notifier;

import android.util.Log;

import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;

public final class ExitNotifierProxy implements ExitNotifier {
    private static final String TAG = "BaseLib.BEN";
    private ExitNotifier notifier = null;

    public ExitNotifierProxy(ExitNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onSuccess() {
        Log.d(TAG, "=>BEN onSuccess");
        // Plugins get the after-exit hook first, then the manager is released, and only then is
        // the wrapped listener told.
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_EXIT);
        PluginManager.getInstance();
        PluginManager.release();
        if (this.notifier != null) {
            this.notifier.onSuccess();
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BEN onFailed message = " + message + ", trace = " + trace);
        if (this.notifier != null) {
            this.notifier.onFailed(message, trace);
        }
    }
}
