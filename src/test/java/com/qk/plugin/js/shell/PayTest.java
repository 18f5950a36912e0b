package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quicksdk.server.QuickServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Job 6: pay on channel undefined: the server's order, the first pay's problems and alert, the pay dialog. */
public class PayTest extends ShellCase {
    private static final String PAY = "{\"action\":\"pay\",\"data\":{\"roleInfo\":{\"partyName\":\"p\"},\"orderInfo\":{"
            + "\"serverId\":\"1\",\"serverName\":\"s1\",\"userRoleId\":\"r1\",\"userRoleName\":\"勇者\",\"userLevel\":\"5\","
            + "\"cpOrderNo\":\"%s\",\"goodsId\":\"g1\",\"productName\":\"钻石\",\"count\":1,\"amount\":6,\"extrasParams\":\"ex\"}}}";

    @Test
    public void payGoesThroughTheServerOrderAndTheSimulatedPayDialog() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.call(String.format(PAY, "cp0"));
        JSONObject notLoggedIn = shell.next("payNotify");
        assertFalse(notLoggedIn.getBoolean("status"));
        assertEquals("failed", notLoggedIn.getString("status_key"));

        shell.login("player001");
        shell.call(String.format(PAY, "cp1"));
        shell.waitForDialog();
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("1、登录后未上报角色信息就调用了支付接口。"));
        shell.tap("关闭");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("支付接入要求"));
        shell.tap("关闭");
        List<String> payDialog = ShellDriver.texts(shell.topDialogView());
        assertTrue(payDialog.toString(), payDialog.contains("goodsName=钻石\ngoodsID=g1\ncount=1\namount=6.0\ngameRoleID=r1\n"
                + "gameRoleName=勇者\ngameRoleLevel=5\nserverID=1\nserverName=s1"));
        shell.tap("成功");
        JSONObject paid = shell.next("payNotify");
        assertTrue(paid.getBoolean("status"));
        assertEquals("cp1", paid.getString("cpOrderNo"));
        assertEquals("ex", paid.getString("extarsParams"));
        assertTrue(paid.getString("channelOrderNo").startsWith("QK"));
        assertEquals("cp1", server.lastRequest(QuickServer.PATH_ORDER_PAY).getString("cp_order_id"));

        // 之后的支付直接弹出支付框：失败与取消
        shell.call(String.format(PAY, "cp2"));
        shell.waitForDialog();
        shell.tap("失败");
        assertEquals("failed", shell.next("payNotify").getString("status_key"));
        shell.call(String.format(PAY, "cp3"));
        shell.waitForDialog();
        shell.back();
        JSONObject cancelled = shell.next("payNotify");
        assertEquals("cancel", cancelled.getString("status_key"));
        assertEquals("cp3", cancelled.getString("cpOrderNo"));
    }
}
