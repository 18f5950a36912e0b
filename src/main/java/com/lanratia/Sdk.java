package com.lanratia;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lanratia.apiadapter.IActivityAdapter;
import com.lanratia.apiadapter.ISdkAdapter;
import com.lanratia.ex.ExUtils;
import com.lanratia.utility.AppConfig;

import java.util.HashMap;

/** SDK入口：初始化、生命周期和退出，转交给配置的渠道适配器 */
public final class Sdk {
    private static final String TAG = "BaseLib.Sdk";
    private static Sdk instance = null;
    private final HashMap<String, Object> adapters = new HashMap<String, Object>();
    private Activity activity = null;

    public static synchronized Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * 取得渠道适配器：按配置quicksdk_channel_name（为空时为undefined）反射加载
     * com.lanratia.apiadapter.渠道名.XxxAdapter，有getInstance()时用它，每个类只建一个实例
     *
     * @param type 适配器接口，如ISdkAdapter.class对应SdkAdapter
     */
    public synchronized <T> T getAdapter(Class<T> type) {
        String channel = AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        if (TextUtils.isEmpty(channel)) {
            channel = "undefined";
        }
        String className = "com.lanratia.apiadapter." + channel + "." + type.getSimpleName().substring(1);
        Object adapter = adapters.get(className);
        if (adapter == null) {
            try {
                Class<?> clazz = Class.forName(className);
                try {
                    adapter = clazz.getMethod("getInstance").invoke(null);
                } catch (NoSuchMethodException e) {
                    adapter = clazz.newInstance();
                }
                adapters.put(className, adapter);
            } catch (Exception e) {
                Log.e(TAG, "加载渠道适配器失败：" + className);
                ExUtils.printThrowableInfo(e);
            }
        }
        return type.cast(adapter);
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.d(TAG, "init");
        this.activity = activity;
        AppConfig.getInstance().addConfigValue("product_code", productCode);
        AppConfig.getInstance().addConfigValue("product_key", productKey);
        getAdapter(ISdkAdapter.class).init(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public void onCreate(Activity activity) {
        this.activity = activity;
        getAdapter(IActivityAdapter.class).onCreate(activity);
    }

    public void onStart(Activity activity) {
        getAdapter(IActivityAdapter.class).onStart(activity);
    }

    public void onRestart(Activity activity) {
        getAdapter(IActivityAdapter.class).onRestart(activity);
    }

    public void onResume(Activity activity) {
        getAdapter(IActivityAdapter.class).onResume(activity);
    }

    public void onPause(Activity activity) {
        getAdapter(IActivityAdapter.class).onPause(activity);
    }

    public void onStop(Activity activity) {
        getAdapter(IActivityAdapter.class).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        getAdapter(IActivityAdapter.class).onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        getAdapter(IActivityAdapter.class).onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getAdapter(IActivityAdapter.class).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        getAdapter(ISdkAdapter.class).exit(activity);
    }
}
