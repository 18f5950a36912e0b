// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/** SDK 调用参数表。 */
public class SDKParams extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
