// 替身（stand-in）：UC 游戏 SDK（九游）的最小替身，仅实现本项目调用到的成员。
package cn.gundam.sdk.shell.open;

/** 支付事件（7 已支付 / 8 用户离开支付页）携带的订单信息；调用方不读取任何内容，故为空类。 */
public class OrderInfo {
}
