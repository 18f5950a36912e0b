package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanratia.apiadapter.channel.check.LimitAlertDialogLayout;
import com.lanratia.notifier.LoginNotifier;
import com.lanratia.notifier.LoginNotifierProxy;
import com.lanratia.entity.UserInfo;
import com.lanratia.utility.AppConfig;
import com.quicksdk.server.QuickServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** A login the server refuses: code 30001 shows the limit dialog, other refusals reach the page. */
public class LoginRefusalTest extends ShellCase {

    @Override
    protected QuickServer newServer() {
        return ShellDriver.server().limitUser("blocked");
    }

    @Test
    public void limitedUserGetsTheLimitDialogAndOtherRefusalsAFailedLogin() throws Exception {
        shell.launch();
        shell.pageLoaded();
        String key = AppConfig.getInstance().getProductKey();
        AppConfig.getInstance().addConfigValue("product_key", "87654321");
        JSONObject refused = shell.login("player001");
        assertFalse(refused.getBoolean("status"));
        assertEquals("failed", refused.getString("status_key"));
        assertTrue(refused.getString("message"), refused.getString("message").contains("签名错误"));

        AppConfig.getInstance().addConfigValue("product_key", key);
        shell.call("{\"action\":\"login\",\"data\":{}}");
        shell.type("blocked");
        shell.tap("成功");
        shell.waitForDialog();
        View dialog = shell.topDialogView();
        List<String> texts = ShellDriver.texts(dialog);
        assertTrue(texts.toString(), texts.contains("1、您的账号已被限制登录；\n2、如有疑问请联系客服。") && texts.contains("退出游戏"));
        assertEquals(View.GONE, dialog.findViewById(10002).getVisibility());
        assertEquals(1, shell.messages().stream().filter(m -> "loginNotify".equals(m.optString("action"))).count());
        LimitAlertDialogLayout hidden = new LimitAlertDialogLayout(dialog.getContext());
        hidden.hideExitButton();
        assertEquals(View.GONE, hidden.getRightBtn().getVisibility());

        shell.tap("退出游戏");
        assertTrue(shell.exited);
    }

    @Test
    public void onlyATraceWithCode30001AndAMessageShowsTheLimitDialog() {
        shell.launch();
        final List<String> heard = new ArrayList<>();
        LoginNotifierProxy proxy = new LoginNotifierProxy(new LoginNotifier() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String content, String trace) {
                heard.add(content + "/" + trace);
            }

            @Override
            public void onSuccess(UserInfo userInfo) {
            }
        });
        proxy.onFailed("m", "code=1001");
        proxy.onFailed("m", "30001");
        proxy.onFailed("m", "null");
        proxy.onFailed("", "code=30001");
        assertEquals("[m/code=1001, m/30001, m/null, /code=30001]", heard.toString());
        assertTrue(shell.dialogs().isEmpty());

        proxy.onFailed("已限制", "code=30001");
        shell.settle();
        assertEquals(4, heard.size());
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("1、已限制。"));
        assertNull(shell.lastMessage("loginNotify"));
    }
}
