/*
 * Mocks account login with a chain of dialogs. login informs CheckManager and, on its first call
 * only, may list login problems in a warning; then an optional requirements alert appears, and
 * finally a login dialog. switchAccount opens an equivalent login dialog directly but reports to
 * the switch-account notifier. Confirming a non-empty account builds a UserInfo whose UID comes
 * from getUid and hands it to Connect.login with the matching notifier. logout clears the stored
 * user and reports success, and setGameRoleInfo forwards role data to CheckManager on the UI
 * thread.
 */
package com.lanratia.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lanratia.Platform;
import com.lanratia.apiadapter.IUserAdapter;
import com.lanratia.apiadapter.channel.check.AlertDialog;
import com.lanratia.apiadapter.channel.check.AlertChecker;
import com.lanratia.apiadapter.channel.check.CheckManager;
import com.lanratia.apiadapter.channel.check.LoginDialog;
import com.lanratia.apiadapter.channel.check.RequirementsView;
import com.lanratia.apiadapter.channel.check.SdkStateHelper;
import com.lanratia.apiadapter.channel.check.WarnDialogLayout;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.net.Connect;
import com.lanratia.utility.AppConfig;

import java.security.MessageDigest;
import java.util.List;

public class UserAdapter implements IUserAdapter {
    private final String logTag = "quicksdk apiadapter.undefined";
    /**
     * Replaced by each login call; showLoginAlertDialog dereferences it, so it needs a prior login
     * call.
     */
    private AlertChecker loginChecker;
    /**
     * Cleared by the first login call, so the problem warning can appear at most once per adapter
     * instance.
     */
    private boolean firstLogin = true;
    /**
     * Null until a login or switch-account confirmation with a non-empty account, and set back to
     * null by logout; getUserInfo returns it as is.
     */
    private UserInfo userInfo = null;
    /**
     * Holds the most recently created dialog; the positive-button listeners read the typed account
     * from this field.
     */
    private LoginDialog loginDialog;

    @Override
	public void login(final Activity activity) {
        Log.d(logTag, "login");
        boolean showAlertDialog = false;
        // CheckManager is told about the login before its login problems are read below.
        CheckManager.getInstance().onLogin();

        loginChecker = new AlertChecker(activity);

        if (firstLogin) {
            firstLogin = false;
            List<String> problems = CheckManager.getInstance().getLoginProblems();
            String isShowDialogStr = AppConfig.getInstance().getConfigValue("show_alert_dialog");
            // A missing value (null) or any text other than exactly false keeps the warning
            // enabled.
            if (!"false".equals(isShowDialogStr)) {
                showAlertDialog = true;
            }
            // The warning needs both the enabled flag and at least one problem; its dismissal
            // continues to the requirements alert.
            if (!problems.isEmpty() && showAlertDialog) {
                final WarnDialogLayout warnAlertDialogLayout = new WarnDialogLayout(activity);
                warnAlertDialogLayout.setProblems(problems);
                AlertDialog dialog = new AlertDialog(warnAlertDialogLayout) {
                    @Override
                    public void onDismiss() {
                        showLoginAlertDialog(activity);

                    }
                };
                dialog.show();
            } else {
                showLoginAlertDialog(activity);
            }
        } else {
            showLoginAlertDialog(activity);
        }


    }

	/**
	 * Skips the first-login warning and the requirements alert, and reports through the
	 * switch-account notifier instead of the login notifier.
	 */
	public void switchAccount(final Activity activity) {
        loginDialog = new LoginDialog.LoginDialogBuilder(activity)

                .setTitle("QuickSDK登录")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or null account shows a toast and returns before any UserInfo
                        // is built or Connect is called.
                        if (TextUtils.isEmpty(loginDialog.getAccount())) {
                            Toast.makeText(activity, "账号不能为空，请输入", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The dialog is dismissed and SdkStateHelper.show() is called before the
                        // login request starts.
                        dialog.dismiss();
                        SdkStateHelper.show();
                        userInfo = new UserInfo();
                        userInfo.setUserName(loginDialog.getAccount());
                        userInfo.setUID(getUid(userInfo.getUserName()));
                        userInfo.setToken("000000001");
                        // The result of this login is passed to the switch-account notifier, which
                        // may be null here, since no check guards this call.
                        Connect.getInstance().login(activity, userInfo,
                                Platform.getInstance().getSwitchAccountNotifier());
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Platform.getInstance().getSwitchAccountNotifier() != null) {
                            Platform.getInstance().getSwitchAccountNotifier()
                                    .onFailed("登录失败信息，正在测试登陆失败", "登陆失败的trace");
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (Platform.getInstance().getSwitchAccountNotifier() != null) {
                            Platform.getInstance().getSwitchAccountNotifier().onCancel();
                        }
                    }
                })
                .create();

        loginDialog.show();

    }

    public void showLoginAlertDialog(final Activity activity) {
        // The alert is marked as shown as soon as it is displayed, and the login dialog opens only
        // after the alert is dismissed.
        if (loginChecker.shouldShowLoginAlert()) {
            AlertDialog alertDialog = new AlertDialog(new RequirementsView(activity)) {
                @Override
                public void onDismiss() {
                    showLoginDialog(activity);
                }
            };
            alertDialog.show();
            loginChecker.markLoginAlertShown();
        } else {
            showLoginDialog(activity);
        }
    }

    public void showLoginDialog(final Activity activity) {
        loginDialog = new LoginDialog.LoginDialogBuilder(activity)

                .setTitle("QuickSDK登录")
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String username = loginDialog.getAccount();
                        if (TextUtils.isEmpty(username)) {
                            // The empty-account toast is posted through runOnUiThread, and the
                            // dialog is not dismissed in this branch.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "账号不能为空，请输入",
                                            Toast.LENGTH_LONG).show();
                                }
                            });

                        } else {
                            dialog.dismiss();
                            SdkStateHelper.show();
                            userInfo = new UserInfo();
                            userInfo.setUserName(username);
                            userInfo.setUID(getUid(userInfo.getUserName()));
                            userInfo.setToken("000000001");
                            // Same UserInfo construction as switchAccount, but the result goes to
                            // the login notifier.
                            Connect.getInstance().login(activity, userInfo,
                                    Platform.getInstance().getLoginNotifier());
                        }
                    }
                })
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Platform.getInstance().getLoginNotifier() != null) {
                            Platform.getInstance().getLoginNotifier()
                                    .onFailed("登录失败信息，正在测试登陆失败", "登陆失败的trace");
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (Platform.getInstance().getLoginNotifier() != null) {
                            Platform.getInstance().getLoginNotifier().onCancel();
                        }
                    }
                })
                .create();

        loginDialog.show();

    }

    @Override
    public void logout(Activity activity) {
        Log.d(logTag, "logout");
        CheckManager.getInstance().onLogout();
        // Cleared before notifying, so getUserInfo returns null once logout has run.
        userInfo = null;
        SdkStateHelper.hide();

        // With no logout notifier registered, logout still clears state but reports nothing.
        if (Platform.getInstance().getLogoutNotifier() != null) {
            Platform.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    @Override
	public void setGameRoleInfo(Activity activity, final GameRoleInfo roleInfo, final boolean createRole) {
        Log.d(logTag, "setGameRoleInfo");
        // runOnUiThread runs the task at once when already on the UI thread; otherwise it is
        // queued, and this method returns before the role is submitted.
        activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckManager.getInstance().submitRole(roleInfo, createRole);
			}
		});
	}

    /**
     * The instance is created when this holder class is first initialized, at the first
     * getInstance call; class initialization runs once, so concurrent first calls get the same
     * object.
     */
    private static final class UserAdapterHolder {
        private static UserAdapter instance = new UserAdapter();
    }

    public static UserAdapter getInstance() {
        return UserAdapterHolder.instance;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return this.userInfo;
    }

    /**
     * The UID is the 32-character MD5 hex of the account name followed by the 4-character suffix,
     * 36 characters in all; if get32Md5 returns null, concatenation yields the text null followed
     * by the suffix.
     */
    public String getUid(String originUid) {
        String key = "@_()";
        String idString = get32Md5(originUid);
        String uid = idString + key;
        Log.d(logTag, "uid is " + uid);
        return uid;
    }

    /**
     * 32 位 MD5 摘要（小写十六进制），出错时返回 null
     */
    public String get32Md5(String plainText) {
        // Stays null unless every step in the try block completes.
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // Uses the platform default charset, so the same non-ASCII name can hash differently
            // under another charset; a null plainText throws here, is caught below, and the method
            // returns null.
            byte[] btInput = plainText.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            // MD5 gives 16 bytes, so the buffer holds 32 characters, two per byte.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int before the shift, and the mask keeps only
                // the high nibble; for byte 0xA5 (-91), 0xFFFFFFA5 >>> 4 & 0xf is 0xA, giving 'a',
                // and the next line gives '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
            // The exception is only printed, never rethrown, so callers see just a null result.
            e.printStackTrace();
        }
        return s;
    }

}
