package com.lanratia;

import android.app.Activity;

import com.lanratia.apiadapter.IExtendAdapter;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.utility.DeviceInfo;

/** 扩展接口：设备id、渠道扩展功能和扩展插件 */
public final class Extend {
    private static Extend instance = null;

    public static synchronized Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public String getDeviceID(Activity activity) {
        return DeviceInfo.getInstance(activity).getDeviceId();
    }

    public boolean isFunctionSupported(int type) {
        return Sdk.getInstance().getAdapter(IExtendAdapter.class).isFunctionSupported(type);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int type, BaseCallBack callBack, Object... params) {
        Sdk.getInstance().getAdapter(IExtendAdapter.class).callFunctionWithParamsCallBack(activity, type, callBack, params);
    }

    public void callPlugin(Activity activity, int type, Object... params) {
        PluginManager.getInstance().callPlugin(PluginNode.AT_CALL_EXTEND_FUNCTION, activity, type, params);
    }
}
