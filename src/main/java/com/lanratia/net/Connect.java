package com.lanratia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanratia.config.SdkConfig;
import com.lanratia.entity.UserInfo;
import com.lanratia.ex.ExUtils;
import com.lanratia.notifier.LifecycleListener;
import com.lanratia.notifier.LoginNotifier;
import com.lanratia.utility.TaskExecutor;

import org.json.JSONObject;

/** 与QuickSDK服务器的交互：登录校验和异常日志上传，在后台线程执行 */
public final class Connect {
    private static final String TAG = "BaseLib.Connect";
    private static Connect instance = null;
    private final ApiClient apiClient = new ApiClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized Connect getInstance() {
        if (instance == null) {
            instance = new Connect();
        }
        return instance;
    }

    /** 渠道登录成功后由服务器校验，补全用户信息后在主线程回调 */
    public void login(final Context context, final UserInfo userInfo, final LoginNotifier notifier) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String message;
                String trace;
                try {
                    ApiResult<JSONObject> result = apiClient.checkLogin(context, userInfo.getUID(), userInfo.getUserName(), userInfo.getToken());
                    if (result.isOk()) {
                        JSONObject data = result.getData();
                        userInfo.setChannelToken(userInfo.getToken());
                        userInfo.setUID(data.getString("uid"));
                        userInfo.setToken(data.getString("token"));
                        userInfo.setExtra(data.optString("extra"));
                        userInfo.setStopCreateTime(data.optString("stop_create_time"));
                        userInfo.setStopCreateRole(!TextUtils.isEmpty(userInfo.getStopCreateTime()));
                        SdkConfig.sSdkUserId = userInfo.getUID();
                        SdkConfig.sSdkToken = userInfo.getToken();
                        SdkConfig.sSdkExtra = userInfo.getExtra();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (notifier != null) {
                                    notifier.onSuccess(userInfo);
                                }
                            }
                        });
                        return;
                    }
                    message = result.getErrorMessage();
                    trace = "code=" + result.getErrorCode();
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                    message = "登录校验失败：" + e.getMessage();
                    trace = "";
                }
                Log.e(TAG, "login failed: " + message + ", " + trace);
                final String failMessage = message;
                final String failTrace = trace;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notifier != null) {
                            notifier.onFailed(failMessage, failTrace);
                        }
                    }
                });
            }
        });
    }

    /** 注销后清除服务器登录信息 */
    public void reset() {
        SdkConfig.sSdkUserId = "";
        SdkConfig.sSdkToken = "";
        SdkConfig.sSdkExtra = "";
    }

    /** 上传异常日志，成功回调onStart，失败回调onStop */
    public void uploadExLog(final Context context, final String uid, final String userName, String appKey, final String roleName,
                            final String eType, final String eTrace, final String crashNode, final String isCrash,
                            final LifecycleListener listener) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    ok = apiClient.postCrashData(context, uid, userName, roleName, eType, eTrace, "1", crashNode, isCrash).isOk();
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                }
                if (ok) {
                    listener.onStart();
                } else {
                    listener.onStop();
                }
            }
        });
    }
}
