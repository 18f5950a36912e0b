package com.qk.plugin.js.shell.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class RomUtil {

    /** 是否刘海屏（Android 9.0及以上按系统的缺口信息判断） */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }
}
