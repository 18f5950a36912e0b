package com.qk.plugin.js.shell.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** 运行H5游戏的WebView（在activity_main布局中） */
public class GameWebView extends WebView {

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
