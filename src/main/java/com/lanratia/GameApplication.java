package com.lanratia;

import android.app.Application;
import android.util.Log;

import com.lanratia.apiadapter.IActivityAdapter;
import com.lanratia.ex.ExCollector;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.ConfigLoader;

/** 游戏的Application需继承此类：加载配置、异常收集、渠道和插件的初始化 */
public class GameApplication extends Application {
    private static final String TAG = "BaseLib.GA";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        ConfigLoader.load(this);
        AppConfig.getInstance().setContext(this);
        ExCollector.init(this);
        Sdk.getInstance().getAdapter(IActivityAdapter.class).onApplicationInit(this);
        // 首次取得插件管理器时加载配置中的插件
        PluginManager.getInstance().callPlugin(PluginNode.ONAPPLICATION_ONCREATE, this);
    }
}
