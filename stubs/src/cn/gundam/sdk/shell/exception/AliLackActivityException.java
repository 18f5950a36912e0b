// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.exception;

/** 调用 SDK 时缺少 Activity。 */
public class AliLackActivityException extends Exception {
    private static final long serialVersionUID = 1L;

    public AliLackActivityException(String message) {
        super(message);
    }
}
