package com.lanratia;

import com.lanratia.apiadapter.ISdkAdapter;
import com.lanratia.notifier.ExitNotifier;
import com.lanratia.notifier.ExitNotifierProxy;
import com.lanratia.notifier.InitNotifier;
import com.lanratia.notifier.LoginNotifier;
import com.lanratia.notifier.LoginNotifierProxy;
import com.lanratia.notifier.LogoutNotifier;
import com.lanratia.notifier.LogoutNotifierProxy;
import com.lanratia.notifier.PayNotifier;
import com.lanratia.notifier.PayNotifierProxy;
import com.lanratia.notifier.SwitchAccountNotifier;
import com.lanratia.notifier.SwitchAccountNotifierProxy;

/** 游戏设置的各类回调，登录、注销、支付、退出和切换账号的回调包在对应的Proxy中 */
public final class Platform {
    private static Platform instance = null;
    private InitNotifier initNotifier = null;
    private LoginNotifier loginNotifier = null;
    private LogoutNotifier logoutNotifier = null;
    private PayNotifier payNotifier = null;
    private ExitNotifier exitNotifier = null;
    private SwitchAccountNotifier switchAccountNotifier = null;

    public static synchronized Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public Platform setInitNotifier(InitNotifier notifier) {
        this.initNotifier = notifier;
        return this;
    }

    public Platform setLoginNotifier(LoginNotifier notifier) {
        this.loginNotifier = new LoginNotifierProxy(notifier);
        return this;
    }

    public Platform setLogoutNotifier(LogoutNotifier notifier) {
        this.logoutNotifier = new LogoutNotifierProxy(notifier);
        return this;
    }

    public Platform setPayNotifier(PayNotifier notifier) {
        this.payNotifier = new PayNotifierProxy(notifier);
        return this;
    }

    public Platform setExitNotifier(ExitNotifier notifier) {
        this.exitNotifier = new ExitNotifierProxy(notifier);
        return this;
    }

    public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        this.switchAccountNotifier = new SwitchAccountNotifierProxy(notifier);
        return this;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    /** 渠道是否有自己的退出框 */
    public boolean isShowExitDialog() {
        return Sdk.getInstance().getAdapter(ISdkAdapter.class).isShowExitDialog();
    }
}
