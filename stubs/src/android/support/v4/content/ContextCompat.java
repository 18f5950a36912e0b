// 替身（stand-in）：android.support.v4 的 ContextCompat 最小替身（Maven Central 不提供 support-v4），仅实现本项目调用到的成员。
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {

    private ContextCompat() {
    }

    /** 查询权限：直接交给 Context.checkSelfPermission（API 23 起可用）。 */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
