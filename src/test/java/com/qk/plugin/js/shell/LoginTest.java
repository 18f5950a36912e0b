package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.apiadapter.undefined.UserAdapter;
import com.quicksdk.server.QuickServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Job 4: login on channel undefined, from the page's call to loginNotify. */
public class LoginTest extends ShellCase {

    @Test
    public void firstLoginShowsProblemsThenRequirementsThenTheDialogAndTheServerConfirms() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.call("{\"action\":\"logout\",\"data\":{}}");
        shell.call("{\"action\":\"login\",\"data\":{}}");

        List<String> problems = ShellDriver.texts(shell.topDialogView());
        assertTrue(problems.toString(), problems.containsAll(Arrays.asList("发现接入问题", "1、未登录就调用了注销接口。")));
        shell.tap("关闭");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("登录接入要求"));
        shell.tap("关闭");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("QuickSDK登录"));

        shell.tap("成功");
        assertEquals(Arrays.asList("账号不能为空，请输入"), shell.newToasts());
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("QuickSDK登录"));

        shell.type("player001");
        shell.tap("成功");
        JSONObject login = shell.next("loginNotify");
        assertTrue(login.getBoolean("status"));
        assertEquals("player001", login.getString("username"));
        assertTrue(login.getString("uid").startsWith("qk"));
        assertNotEquals(UserAdapter.getInstance().getUid("player001"), login.getString("uid"));
        assertEquals(UserAdapter.getInstance().getUid("player001"), server.lastRequest(QuickServer.PATH_CHECK_LOGIN).getString("uid"));

        // 之后的登录直接弹出登录框：失败与取消
        shell.call("{\"action\":\"login\",\"data\":{}}");
        shell.tap("失败");
        JSONObject failed = shell.next("loginNotify");
        assertFalse(failed.getBoolean("status"));
        assertEquals("failed", failed.getString("status_key"));
        shell.call("{\"action\":\"login\",\"data\":{}}");
        shell.back();
        assertEquals("cancel", shell.next("loginNotify").getString("status_key"));
    }
}
