package com.lanratia.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.Platform;
import com.lanratia.apiadapter.IUserAdapter;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.ex.ExCollector;
import com.lanratia.ex.ExNode;
import com.lanratia.net.Connect;
import com.lanratia.notifier.LoginNotifier;
import com.lanratia.notifier.SwitchAccountNotifier;

public class UserAdapter implements IUserAdapter {
    private UserInfo userInfo;//记录登录/切换账号的信息

    private String TAG = ActivityAdapter.TAG;

    @Override
    public void login(final Activity activity) {
        Log.d(TAG, "login");
        try {
            //在游戏需要登陆时候调用
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGIN);
            loginFailed(e);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.LOGOUT);
            logoutFailed(e);
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        Log.d(TAG, "setGameRoleInfo");
        try {
            String roleCTime = getRoleCTime(gameRoleInfo);
            if ("".equals(roleCTime)) {
                Log.d(TAG, "create role time is null");
            }
            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
            SDKParams params = new SDKParams();

            params.put("roleId", CheckGameRoleInfo.getGameRoleID());
            params.put("roleName", CheckGameRoleInfo.getGameRoleName());
            params.put("roleLevel", Long.parseLong(CheckGameRoleInfo.getGameRoleLevel()));
            if (!"".equals(roleCTime)) {
                params.put("roleCTime", Long.parseLong(roleCTime));
            }

            params.put("zoneId", CheckGameRoleInfo.getServerID());
            params.put("zoneName", CheckGameRoleInfo.getServerName());
            UCGameSdk.defaultSdk().submitRoleData(activity, params);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.UNCERTAIN);
        }
    }

    private String getRoleCTime(GameRoleInfo gameRoleInfo) {
        String tempRoleCTime = gameRoleInfo.getRoleCreateTime();
        String gameRoleCTime = "";
        if (tempRoleCTime != null && !"".equals(tempRoleCTime)) {
            if (tempRoleCTime.length() == 13) {
                gameRoleCTime = tempRoleCTime.substring(0, 10);
            } else if (tempRoleCTime.length() == 10) {
                gameRoleCTime = tempRoleCTime;
            }
        }
        return gameRoleCTime;
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void loginSuccessed(Activity activity, String uid, String userName, String token) {
        Log.d(TAG, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);

        Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (Platform.getInstance().getLoginNotifier() != null) {
                    Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
                    Log.d(TAG, "onSuccess: uid == " + userInfo.getUID());
                }
            }

            @Override
            public void onCancel() {
                if (Platform.getInstance().getLoginNotifier() != null) {
                    Platform.getInstance().getLoginNotifier().onCancel();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                if (Platform.getInstance().getLoginNotifier() != null) {
                    Platform.getInstance().getLoginNotifier().onFailed("登录失败:" + message, "" + trace);
                }
            }
        });
    }

    public void loginFailed(Throwable throwable) {
        Log.e(TAG, "login failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (Platform.getInstance().getLoginNotifier() != null) {
            Platform.getInstance().getLoginNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void loginFailed(String content) {
        Log.e(TAG, "login failed content：" + content);
        if (Platform.getInstance().getLoginNotifier() != null) {
            Platform.getInstance().getLoginNotifier().onFailed(null==content?"":content, "");
        }
    }

    public void loginCanceled() {
        Log.d(TAG, "login canceled");
        if (Platform.getInstance().getLoginNotifier() != null) {
            Platform.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void switchAccountSuccessed(final Activity activity, String uid, String userName, String token) {
        Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        final String sid = token;
        Connect.getInstance().login(activity, userInfo, new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (Platform.getInstance().getSwitchAccountNotifier() != null) {
                    Platform.getInstance().getSwitchAccountNotifier().onSuccess(userInfo);

                    SDKParams params = new SDKParams();
                    params.put("success", true);
                    params.put("sid", sid);
                    params.put("account_id", userInfo.getUID());

                    try {
                        Log.d(TAG, "call switchAccountCallback: uid == " + userInfo.getUID());
                        UCGameSdk.defaultSdk().switchAccountCallback(activity, params);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onAccountSwitchRequest: " + e.toString());
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onAccountSwitchRequest: " + e.toString());
                    }
                }
            }

            @Override
            public void onCancel() {
                if (Platform.getInstance().getSwitchAccountNotifier() != null) {
                    Platform.getInstance().getSwitchAccountNotifier().onCancel();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                if (Platform.getInstance().getSwitchAccountNotifier() != null) {
                    Platform.getInstance().getSwitchAccountNotifier().onFailed("切换账号失败:" + message, "" + trace);
                }
            }
        });
    }

    public void switchAccountFailed(String content) {
        Log.e(TAG, "switchAccount failed content：" + content);
        if (Platform.getInstance().getSwitchAccountNotifier() != null) {
            Platform.getInstance().getSwitchAccountNotifier().onFailed(null==content?"":content, "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(TAG, "switchAccount canceled");
        if (Platform.getInstance().getSwitchAccountNotifier() != null) {
            Platform.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void logoutSuccessed() {
        Log.d(TAG, "logout successed");
        userInfo = null;
        if (Platform.getInstance().getLogoutNotifier() != null) {
            Platform.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(Throwable throwable) {
        Log.e(TAG, "logout failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (Platform.getInstance().getLogoutNotifier() != null) {
            Platform.getInstance().getLogoutNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void logoutFailed(String content) {
        Log.e(TAG, "logout failed content：" + content);
        if (Platform.getInstance().getLogoutNotifier() != null) {
            Platform.getInstance().getLogoutNotifier().onFailed(null==content?"":content, "");
        }
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }

    public static int ageChannel;//渠道层返回的用户年龄
    public static boolean adultChannel;

    LoginNotifier youkuNotifier = new LoginNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            // 渠道token格式为 uid@@@token
            String[] ss = userInfo.getChannelToken().split("@@@");
            if(ss!=null && ss.length==2) {
                PayAdapter.getInstance().setUCUid(userInfo.getUID());
                userInfo.setUID(ss[0]);
                userInfo.setChannelToken(ss[1]);
            }else
                PayAdapter.getInstance().setUCUid("");

            Log.d(TAG, "uid" + userInfo.getUID());
            Log.d(TAG, "realname:" + userInfo.getRealName());
            Log.d(TAG, "age:" + userInfo.getAge());
            Log.d(TAG, "ex" + userInfo.getExtra());

            adultChannel = false;
            ageChannel = 0;
            if (!TextUtils.isEmpty(userInfo.getRealName()) && userInfo.getRealName().equals("1"))
                adultChannel = true;
            if (!TextUtils.isEmpty(userInfo.getAge()) && userInfo.getAge().equals("18"))
                ageChannel = 18;

            userInfo.setAge(ageChannel < 18 ? "0" : "18");
            userInfo.setRealName(userInfo.getRealName());


            Platform.getInstance().getLoginNotifier().onSuccess(userInfo);
        }

        @Override
        public void onFailed(String message, String trace) {
            Platform.getInstance().getLoginNotifier().onFailed(message, trace);
        }

        @Override
        public void onCancel() {
            Platform.getInstance().getLoginNotifier().onCancel();
        }
    };
}
