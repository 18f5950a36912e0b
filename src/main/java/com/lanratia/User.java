package com.lanratia;

import android.app.Activity;
import android.util.Log;

import com.lanratia.apiadapter.IUserAdapter;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.utility.DataNormalizer;

/** 用户接口：登录、注销、上报角色信息 */
public final class User {
    private static final String TAG = "BaseLib.User";
    private static User instance = null;
    public boolean loginSuccessPending = false;
    public boolean loginCancelPending = false;
    public boolean loginFailedPending = false;
    private UserInfo userInfo = null;

    public static synchronized User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        Log.d(TAG, "login");
        Sdk.getInstance().getAdapter(IUserAdapter.class).login(activity);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        Sdk.getInstance().getAdapter(IUserAdapter.class).logout(activity);
    }

    /** 标准化角色信息后交给渠道，再通知角色信息插件 */
    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.d(TAG, "setGameRoleInfo");
        DataNormalizer.normalizeRoleInfo(roleInfo);
        Sdk.getInstance().getAdapter(IUserAdapter.class).setGameRoleInfo(activity, roleInfo, isCreateRole);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, roleInfo);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
