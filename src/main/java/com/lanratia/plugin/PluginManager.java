package com.lanratia.plugin;

import android.util.Log;

import com.lanratia.ex.ExUtils;
import com.lanratia.utility.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 插件管理：加载配置plugins中的插件，按节点调用注册的插件 */
public final class PluginManager {
    private static final String TAG = "BaseLib.PM";
    private static PluginManager instance = null;
    private final HashMap<PluginNode, List<IPlugin>> plugins = new HashMap<PluginNode, List<IPlugin>>();

    public static synchronized PluginManager getInstance() {
        if (instance == null) {
            instance = new PluginManager();
            instance.loadPlugins();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    private void loadPlugins() {
        for (String className : AppConfig.getInstance().getConfigArray("plugins")) {
            try {
                IPluginInit pluginInit = (IPluginInit) Class.forName(className).newInstance();
                pluginInit.registerPlugins(this);
                Log.d(TAG, "加载插件：" + className);
            } catch (Exception e) {
                Log.e(TAG, "加载插件失败：" + className);
                ExUtils.printThrowableInfo(e);
            }
        }
    }

    public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
        List<IPlugin> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<IPlugin>();
            plugins.put(node, list);
        }
        list.add(plugin);
    }

    public void callPlugin(PluginNode node, Object... params) {
        List<IPlugin> list;
        synchronized (this) {
            list = plugins.containsKey(node) ? new ArrayList<IPlugin>(plugins.get(node)) : new ArrayList<IPlugin>();
        }
        for (IPlugin plugin : list) {
            plugin.callPlugin(params);
        }
    }
}
