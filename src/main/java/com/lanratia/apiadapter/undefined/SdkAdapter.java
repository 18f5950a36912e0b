/*
 * Simulates a channel SDK's init and exit. init installs SdkStateHelper on the activity, reports
 * init and init success to CheckManager, then signals success through Platform's init notifier
 * when one is set. exit reports to CheckManager and, when Platform asks for an exit dialog, builds
 * an ExitDialog whose exit button releases the helper and reports success, while its cancel button
 * and dismissal report failure. Without the dialog, it releases the helper and reports success at
 * once. The static channelHasExitDialog flag is what isShowExitDialog returns.
 */
package com.lanratia.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.lanratia.Platform;
import com.lanratia.apiadapter.ISdkAdapter;
import com.lanratia.apiadapter.channel.check.CheckManager;
import com.lanratia.apiadapter.channel.check.ExitDialog;
import com.lanratia.apiadapter.channel.check.SdkStateHelper;

public class SdkAdapter implements ISdkAdapter {
    private final String logTag = "quicksdk apiadapter.undefined";
    /**
     * Static, so a value set through setChannelHasExitDialog applies to every instance; starts
     * false.
     */
    private static boolean channelHasExitDialog = false;
    /**
     * Holds the dialog built by the latest exit call; each call replaces it.
     */
    private ExitDialog exitDialog;

    @Override
    public void init(Activity activity) {
        Log.d(logTag, "init");
        SdkStateHelper.install(activity);
        CheckManager.getInstance().onInit();
        // Success is reported straight after onInit with no failure branch, so init always
        // succeeds.
        CheckManager.getInstance().onInitSuccess();
        // The notifier may be unset; then nobody is told of the success.
        if (Platform.getInstance().getInitNotifier() != null) {
            Platform.getInstance().getInitNotifier().onSuccess();
        }

    }

    @Override
	public void checkUpdate(Activity activity) {
        Log.d(logTag, "checkUpdate");
	}

    @Override
    public void exit(final Activity activity) {
        Log.d(logTag, "exit");
        CheckManager.getInstance().onExit();
        // The branch follows Platform's setting, read at the moment exit is called.
        if (Platform.getInstance().isShowExitDialog()) {
            exitDialog = new ExitDialog.ExitDialogBuilder(activity)
                    .setTitle("QuickSDK退出")
                    .setMessage("模拟渠道退出框，通过悬浮框上的退出切换，可以设置渠道是否有退出框。当渠道有退出框时，应显示QuickSDK的退出框；当渠道没有退出框时，应显示游戏的退出框。")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Platform.getInstance().getExitNotifier() != null) {
                                // Cancelling reports failure with empty code and message, and the
                                // helper stays installed.
                                Platform.getInstance().getExitNotifier().onFailed("", "");
                            }
                        }
                    })
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The helper is torn down before the exit notifier fires, matching the
                            // no-dialog path below.
                            SdkStateHelper.release();
                            if (Platform.getInstance().getExitNotifier() != null) {
                                Platform.getInstance().getExitNotifier().onSuccess();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog without a button counts as a cancel.
                            if (Platform.getInstance().getExitNotifier() != null) {
                                Platform.getInstance().getExitNotifier().onFailed("", "");
                            }
                        }
                    })
                    .create();

            exitDialog.show();

        } else {

            SdkStateHelper.release();
            if (Platform.getInstance().getExitNotifier() != null) {
                Platform.getInstance().getExitNotifier().onSuccess();
            }
        }

    }

    @Override
    public String getSdkSubVersion() {
        return "0.0.1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "0.0.2";
    }

	@Override
	public boolean isShowExitDialog() {
		// False until setChannelHasExitDialog(true) is called.
		return channelHasExitDialog;
	}

	public static void setChannelHasExitDialog(boolean hasExitDialog){
		channelHasExitDialog = hasExitDialog;
	}

}
