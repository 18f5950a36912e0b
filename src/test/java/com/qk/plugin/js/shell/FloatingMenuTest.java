package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.Platform;
import com.lanratia.utility.AppConfig;

import java.util.Arrays;

import org.junit.Test;

/** Job 9: the floating "QUICK" button of channel undefined and its four menu items. */
public class FloatingMenuTest extends ShellCase {

    @Test
    public void menuItemsShowTheRecordSwitchTheExitDialogSwitchAccountAndLogout() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");

        shell.tap("QUICK");
        shell.tap("测试记录");
        String record = ShellDriver.texts(shell.topDialogView()).toString();
        assertTrue(record, record.contains("productCode: " + AppConfig.getInstance().getProductCode())
                && record.contains("productKey: " + AppConfig.getInstance().getProductKey()));
        shell.tap("确定");

        shell.tap("QUICK");
        shell.tap("退出切换");
        assertEquals(Arrays.asList("设置为渠道有退出框"), shell.newToasts());
        assertTrue(Platform.getInstance().isShowExitDialog());

        shell.tap("QUICK");
        shell.tap("切换账号");
        shell.type("player002");
        shell.tap("成功");
        assertEquals("player002", shell.next("switchAccountNotify").getString("username"));

        shell.tap("QUICK");
        shell.tap("注销账号");
        assertTrue(shell.next("logoutNotify").getBoolean("status"));
    }
}
