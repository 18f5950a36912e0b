// 替身（stand-in）：android.support.v4 的 ActivityCompat 最小替身（Maven Central 不提供 support-v4），仅实现本项目调用到的成员。
package android.support.v4.app;

import android.app.Activity;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    /** 申请权限：直接交给 Activity.requestPermissions（API 23 起可用）。 */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
