/*
 * Shows a sequence of full-screen splash images, then opens MainActivity and finishes. startSplash
 * builds one ImageView and gathers drawables named splash_img_0, splash_img_1 and onward. A Timer
 * posts each tick to the UI thread and swaps in one image every 500 ms. After the last image,
 * start launches MainActivity with that image's resource ID. onCreate also extends content into
 * display cutouts and hides the system bars, and the back key is ignored throughout.
 */
package com.qk.plugin.js.shell;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanratia.GameSplashActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends GameSplashActivity {
    private static final String TAG = "jsShell.sa";
    private ImageView mSplashView; // 图片占位控件
    private String name = "splash_img_"; // 图片名称前缀
    /**
     * Filled by loadSplashImageIds, read in order by the timer, and cleared by start.
     */
    private ArrayList<Integer> ids = new ArrayList<Integer>(); // 所有大图的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreen();
        setHideVirtualKey(getWindow());
    }

    public void setScreen() {
        //适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Cutout mode exists only from API 28, hence the version check.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            //允许内容延伸到刘海屏以内
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public void startSplash() {
        // 开始启动动画

        mSplashView = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashView.setLayoutParams(layoutParams);
        mSplashView.setAdjustViewBounds(true);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        setContentView(mSplashView);

        loadSplashImageIds();

        //每500毫秒切换一张启动图，全部显示完后再进入主界面
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            // count changes only inside the Runnable posted to the UI thread, so ticks never race
            // on it.
            int count = 0;
            @Override
            public void run(){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        // With three images, they show at 0, 500 and 1000 ms, and the fourth tick
                        // at 1500 ms starts the game. With no images, the first tick starts it at
                        // once.
                        if (count >= ids.size()) {
                            // The timer is cancelled before start, so no further ticks post image
                            // switches after the activity finishes.
                            timer.cancel();
                            count = 0;
                            start();
                        } else {
                            mSplashView.setImageDrawable(getResources().getDrawable(ids.get(count++)));
                        }
                    }
                });
            }
        };
        timer.schedule(task,0, 500);
    }

    public void start() {
        //启动游戏界面, 显示游戏启动的场景
        Intent intent = new Intent(this, com.qk.plugin.js.shell.MainActivity.class);
        // The last image is passed under "id" only when at least one image was loaded, and ids is
        // emptied afterwards.
        if (ids.size() > 0) {
            intent.putExtra("id", ids.get(ids.size() - 1));
        }
        ids.clear();
        // overridePendingTransition must follow startActivity to suppress the transition, and
        // finish removes the splash from the back stack.
        startActivity(intent);
        // 不使用切换动画
        overridePendingTransition(0, 0);
        finish();
    }

    public void loadSplashImageIds() {
        int index = 0;
        // getIdentifier returns 0 for a missing resource, so the scan stops at the first gap. With
        // splash_img_0, _1 and _3 present, only the first two are loaded.
        int drawableId = getResources().getIdentifier(name + index, "drawable", getPackageName());   // 获取资源文件id
        while (drawableId > 0) {
            ids.add(drawableId);
            drawableId = getResources().getIdentifier(name + (++index), "drawable", getPackageName()); // 获取资源文件id
        }
    }

    @Override
    public int getBackgroundColor() {
        Log.d(TAG, "getBackgroundColor");
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Log.d(TAG, "onSplashStop");
    }

    /**
     * The empty body keeps the back key from closing the splash.
     */
    @Override
    public void onBackPressed() {
        // 启动画面期间屏蔽返回键
    }

    /**
     * 隐藏虚拟按键
     * @param window
     */
    public void setHideVirtualKey(Window window){
        //保持布局状态
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // IMMERSIVE_STICKY exists from API 19, so older versions fall back to LOW_PROFILE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

}
