// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.open;

/** SDK 日志级别。 */
public enum UCLogLevel {
    DEBUG
}
