// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.even;

/**
 * SDK 事件接收者。子类用 {@link Subscribe} 标注处理方法（可为 private），
 * 由 UCGameSdk 在主线程上按事件号反射调用。
 */
public abstract class SDKEventReceiver {
}
