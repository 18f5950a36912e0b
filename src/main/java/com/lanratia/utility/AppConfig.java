package com.lanratia.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanratia.Sdk;
import com.lanratia.apiadapter.ISdkAdapter;
import com.lanratia.config.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/** 配置文件（channelcfg.xml）中的值，以及SDK、渠道和游戏的版本等参数 */
public final class AppConfig {
    private static AppConfig instance = null;
    private final HashMap<String, String> configValues = new HashMap<String, String>();
    private final HashMap<String, List<String>> configArrays = new HashMap<String, List<String>>();
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private Context context = null;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** 配置中没有时返回空字符串 */
    public String getConfigValue(String key) {
        String value = configValues.get(key);
        return value == null ? "" : value;
    }

    public void addConfigValue(String key, String value) {
        configValues.put(key, value);
    }

    public void addConfigArrays(String key, ArrayList<String> values) {
        configArrays.put(key, values);
    }

    /** 配置中的string-array，没有时为空列表 */
    public List<String> getConfigArray(String key) {
        List<String> values = configArrays.get(key);
        return values == null ? new ArrayList<String>() : values;
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }

    public String getProductKey() {
        return getConfigValue("product_key");
    }

    public int getChannelType() {
        try {
            return Integer.parseInt(getConfigValue("channel_type"));
        } catch (NumberFormatException e) {
            return SdkConfig.CHANNEL_TYPE;
        }
    }

    public String getSdkVersion() {
        return SdkConfig.SDK_VERSION;
    }

    public String getSdkSubVersion() {
        return Sdk.getInstance().getAdapter(ISdkAdapter.class).getSdkSubVersion();
    }

    public String getChannelSdkVersion() {
        return Sdk.getInstance().getAdapter(ISdkAdapter.class).getChannelSdkVersion();
    }

    public List<String> getAPIServers() {
        return getConfigArray("api_servers");
    }

    public String getServerIPConfigURL() {
        return getConfigValue("serverIPConfigURL");
    }

    /** 游戏包的versionCode */
    public int getProductVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getSessionID() {
        return sessionId;
    }

    public boolean getDebugMode() {
        return SdkConfig.IS_DEBUG;
    }

    /** 当前网络类型（ConnectivityManager.TYPE_*），无网络时为-1 */
    public int getNetType() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }

    public String getOaid() {
        return getConfigValue("oaid");
    }
}
