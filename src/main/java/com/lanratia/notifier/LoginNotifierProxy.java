/*
 * Wraps an optional LoginNotifier so that each login outcome updates shared SDK state and plugins
 * around the call to the wrapped listener. Success stores the UserInfo in the User singleton and
 * fires the after-login plugin hook with LOGIN_SUCCESS, and cancel and failure fire the same hook
 * with their own status. After the hook, the matching pending flag on User is reset if it was set.
 * A failure whose trace carries the configured result code after an equals sign is diverted into a
 * dialog whose button quits the app, and neither the listener nor the plugins are told.
 */
package com.lanratia.notifier;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lanratia.Sdk;
import com.lanratia.User;
import com.lanratia.apiadapter.channel.check.AlertDialog;
import com.lanratia.apiadapter.channel.check.LimitAlertDialogLayout;
import com.lanratia.config.SdkConfig;
import com.lanratia.entity.UserInfo;
import com.lanratia.ex.ExUtils;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.plugin.PluginStatus;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.NetUtils;
import com.lanratia.utility.TaskExecutor;

public final class LoginNotifierProxy implements LoginNotifier {
    private static final String TAG = "BaseLib.BLIN";
    /**
     * May be null, in which case outcomes still update User and plugins but reach no listener.
     */
    private LoginNotifier notifier = null;

    public LoginNotifierProxy(LoginNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        Log.d(TAG, "=>BLIN onSuccess");
        // Stored first, so the user info is already on User when the hook and the listener run.
        User.getInstance().setUserInfo(userInfo);
        final Activity activity = Sdk.getInstance().getActivity();
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, userInfo);
        if (User.getInstance().loginSuccessPending) {
            Sdk.getInstance().getActivity();
            User.getInstance().loginSuccessPending = false;
        }
        // On success the listener is told after the hook, whereas on cancel it is told before.
        if (this.notifier != null) {
            this.notifier.onSuccess(userInfo);
        }
        try {
            if (activity == null) {
                Log.e(TAG, "=>CLR but activity is null error");
            } else {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        String channelType = String.valueOf(AppConfig.getInstance().getChannelType());
                        if (channelType != null && !TextUtils.isEmpty(channelType) && SdkConfig.sSdkToken != null && TextUtils.isEmpty(SdkConfig.sSdkToken)) {
                            // nothing is done even when the check passes
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
        }
    }

    @Override
    public final void onCancel() {
        Log.d(TAG, "=>BLIN onCancel");
        // Here the listener is told before the after-login hook runs with LOGIN_CANCEL.
        if (this.notifier != null) {
            this.notifier.onCancel();
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN, Sdk.getInstance().getActivity(), PluginStatus.LOGIN_CANCEL);
        if (User.getInstance().loginCancelPending) {
            Sdk.getInstance().getActivity();
            User.getInstance().loginCancelPending = false;
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BLIN onFailed message = " + message + ", trace = " + trace);
        final Activity activity = Sdk.getInstance().getActivity();
        // Only a trace that is non-null, non-empty and not the literal text "null" is examined for
        // a result code. Any other trace goes straight to the ordinary failure path below.
        if (trace != null && !trace.equalsIgnoreCase("null") && !TextUtils.isEmpty(trace)) {
            int start = trace.indexOf("=");
            if (start != -1) {
                // The code is everything after the first '=', so "a=b=c" yields "b=c". A trace
                // with no '=' skips the dialog path.
                String code = trace.substring(start + 1, trace.length());
                // The dialog path also needs a usable message, one that is not null, not empty and
                // not the text "null", because the message becomes the dialog's content.
                if (code.equals(SdkConfig.RESULT_CODE) && message != null && !message.equalsIgnoreCase("null") && !TextUtils.isEmpty(message)) {
                    // The dialog is built on the UI thread. The early return below means that
                    // neither the wrapped listener nor the after-login hook hears of this failure,
                    // and the failed-pending flag is left as it is.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            LimitAlertDialogLayout layout = new LimitAlertDialogLayout(Sdk.getInstance().getActivity());
                            layout.setContent(NetUtils.formatContent(message));
                            layout.showBottomBtns();
                            // Only the right button stays visible. It finishes the current
                            // activity and then ends the process with status 0.
                            layout.getRightBtn().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View v) {
                                    Sdk.getInstance().getActivity().finish();
                                    System.exit(0);
                                }
                            });
                            layout.getLeftBtn().setVisibility(View.GONE);
                            // With an empty onDismiss, a dismissal triggers no further handling
                            // here.
                            AlertDialog dialog = new AlertDialog(layout) {
                                @Override
                                public final void onDismiss() {
                                }
                            };
                            dialog.setCancelable(true);
                            dialog.show();
                        }
                    });
                    return;
                }
            }
        }
        // An ordinary failure reaches the listener first, then the hook with LOGIN_FAILED, and
        // then the failed-pending flag is reset.
        if (this.notifier != null) {
            this.notifier.onFailed(message, trace);
        }
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_FAILED);
        if (User.getInstance().loginFailedPending) {
            Sdk.getInstance().getActivity();
            User.getInstance().loginFailedPending = false;
        }
    }

    private void scheduleClear(final Activity activity) {
        try {
            if (activity == null) {
                Log.e(TAG, "=>CLR but activity is null error");
            } else {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        String channelType = String.valueOf(AppConfig.getInstance().getChannelType());
                        if (channelType != null && !TextUtils.isEmpty(channelType) && SdkConfig.sSdkToken != null && TextUtils.isEmpty(SdkConfig.sSdkToken)) {
                            // nothing is done even when the check passes
                        }
                    }
                });
            }
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
        }
    }
}
