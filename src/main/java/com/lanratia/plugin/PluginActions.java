package com.lanratia.plugin;

/**
 * 扩展调用使用的动作名
 *
 */
public final class PluginActions {
    /**
     * 切换到渠道登录的动作名
     */
    public static final String SWITCH_TO_CHANNEL = "switchToQkGameChannel";
    /**
     * 切换到支付的动作名
     */
    public static final String SWITCH_TO_PAY = "switchToQkGamePay";
    
    
}
