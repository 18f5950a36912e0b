package com.lanratia.apiadapter.uc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.Platform;
import com.lanratia.apiadapter.ISdkAdapter;
import com.lanratia.ex.ExCollector;
import com.lanratia.ex.ExNode;
import com.lanratia.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
    private static String tag = ActivityAdapter.TAG;

    private boolean channelHasExitDialog = true;// 渠道是否有退出弹框

    private SDKEventReceiver eventReceiver = null;
    private boolean initSuccessed = false;

    @Override
    public void init(final Activity activity) {
        Log.d(tag, "init");
        try {
            //通知sdk, 传入处理结果回调对象
            channelInit(activity);
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.INIT);
            initFailed(e);
        }
    }

    private void channelInit(Activity activity) {
        //游戏可以注册SDKEventReceiver监听接收初始化回调
        eventReceiver = new SDKEventReceiver() {
            //初始化成功回调
            @Subscribe(event = 1)
            private void onInitSucc() {
                initSuccessed = true;
                initSuccessed();
            }

            //初始化失败回调
            @Subscribe(event = 2)
            private void onInitFailed(String data) {
                initSuccessed = false;
                initFailed(data);
            }
        };

        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        Intent intent = activity.getIntent();
        String data = intent.getDataString();

        //游戏参数设置
        ParamInfo gameParams = new ParamInfo();
        //游戏在UC开放平台的游戏ID，必须为数字
        gameParams.setGameId(Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_game_id")));
        gameParams.setEnablePayHistory(true);//启用购买历史
        gameParams.setEnableUserChange(true);//启用用户切换功能
        //根据配置设置横竖屏
        String orientation = AppConfig.getInstance().getConfigValue("screenOrientation");
        boolean isLandscape = orientation.equals("landscape");
        gameParams.setOrientation(isLandscape ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("logLevel", UCLogLevel.DEBUG);
        sdkParams.put("debugMode", false);
        sdkParams.put("gameParams", gameParams);

        String param = data;
        if (TextUtils.isEmpty(data)) {
            param = intent.getStringExtra("data");
        }
        sdkParams.put("pullup_info", param);//闪屏拉起参数

        try {
            Log.d(tag, "闪屏中初始化开始");
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            Log.e(tag, "闪屏中初始化异常");
            Log.e(tag, e.toString());
            initFailed(e);
        }
    }

    @Override
    public void exit(final Activity activity) {
        Log.d(tag, "exit");
        try {
            if (initSuccessed) {
                //在游戏需要退出时调用
                UCGameSdk.defaultSdk().exit(activity, null);
            } else {
                exitSuccessed(activity);
            }
        } catch (Exception e) {
            ExCollector.reportError(e, ExNode.EXIT);
            exitFailed(e);
        }
    }

    @Override
    public boolean isShowExitDialog() {
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        return "60";
    }

    @Override
    public String getChannelSdkVersion() {
        return "9.5.8.0_7.6.6.5";
    }

    @Override
    public void checkUpdate(Activity activity) {
    }

    public void initSuccessed() {
        Log.d(tag, "init successed");
        if (Platform.getInstance().getInitNotifier() != null) {
            Platform.getInstance().getInitNotifier().onSuccess();
        }
    }

    public void initFailed(Throwable throwable) {
        Log.e(tag, "init failed");
        printThrowableInfo(throwable);
        if (Platform.getInstance().getInitNotifier() != null) {
            Platform.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void initFailed(String content) {
        Log.e(tag, "init failed:" + content);
        if (Platform.getInstance().getInitNotifier() != null) {
            Platform.getInstance().getInitNotifier().onFailed(null==content?"":content, "");
        }
    }

    public void exitSuccessed(Activity activity) {
        Log.d(tag, "exit successed");
        if (Platform.getInstance().getExitNotifier() != null) {
            Platform.getInstance().getExitNotifier().onSuccess();
        }
    }

    public void exitFailed(Throwable throwable) {
        Log.e(tag, "exit failed");
        printThrowableInfo(throwable);
        if (Platform.getInstance().getExitNotifier() != null) {
            Platform.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
        }
    }

    public void exitFailed(String content) {
        Log.e(tag, "exit failed :" + content);
        if (Platform.getInstance().getExitNotifier() != null) {
            Platform.getInstance().getExitNotifier().onFailed(null==content?"":content, "");
        }
    }

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(tag, "====printThrowableInfo begin====");
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        Log.e(tag, sw.toString());
        Log.e(tag, "====printThrowableInfo end====");
    }

    public static SdkAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
