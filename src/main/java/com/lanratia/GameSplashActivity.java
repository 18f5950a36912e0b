package com.lanratia;

import android.app.Activity;
import android.os.Bundle;

/** 闪屏页基类：设置背景色后开始闪屏，子类可重写startSplash显示自己的闪屏 */
public abstract class GameSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(getBackgroundColor());
        startSplash();
    }

    /** 默认没有闪屏，直接结束 */
    public void startSplash() {
        onSplashStop();
    }

    public abstract int getBackgroundColor();

    public abstract void onSplashStop();
}
