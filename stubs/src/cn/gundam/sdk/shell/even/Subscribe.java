// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 标注 SDKEventReceiver 中处理某个事件号的方法。 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int event();
}
