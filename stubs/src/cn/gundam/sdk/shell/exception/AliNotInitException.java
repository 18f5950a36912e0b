// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.exception;

/** SDK 尚未初始化成功。 */
public class AliNotInitException extends Exception {
    private static final long serialVersionUID = 1L;

    public AliNotInitException(String message) {
        super(message);
    }
}
