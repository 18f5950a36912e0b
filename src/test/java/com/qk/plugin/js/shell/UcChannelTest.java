package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.apiadapter.uc.PayAdapter;
import com.quicksdk.server.QuickServer;

import org.json.JSONObject;
import org.junit.Test;

/** Job 12: the page's jobs on channel uc, through the UC SDK stand-in and the server stand-in. */
public class UcChannelTest extends ShellCase {
    private static final String PAY = "{\"action\":\"pay\",\"data\":{\"roleInfo\":{},\"orderInfo\":{\"cpOrderNo\":\"%s\","
            + "\"goodsId\":\"g1\",\"productName\":\"钻石\",\"count\":1,\"amount\":6}}}";
    private final UCGameSdk uc = UCGameSdk.defaultSdk();

    @Test
    public void pageJobsGoThroughTheUcSdk() throws Exception {
        shell.channel("uc").launch();
        shell.pageLoaded();
        ParamInfo game = (ParamInfo) uc.initParams.get("gameParams");
        assertEquals(1234567, game.getGameId());
        assertEquals(UCOrientation.LANDSCAPE, game.getOrientation());

        shell.call("{\"action\":\"login\",\"data\":{}}");
        JSONObject login = shell.next("loginNotify");
        String uid = login.getString("uid");
        assertTrue(uid.startsWith("qk"));
        assertTrue(server.lastRequest(QuickServer.PATH_CHECK_LOGIN).getString("token").startsWith("sid_"));

        shell.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"serverId\":\"7\",\"serverName\":\"s7\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"勇者\",\"userRoleLevel\":\"5\",\"roleCreateTime\":\"1700000000123\"}}");
        SDKParams role = uc.lastRoleData;
        assertEquals("r1|勇者|5|1700000000|7|s7", role.get("roleId") + "|" + role.get("roleName") + "|" + role.get("roleLevel") + "|"
                + role.get("roleCTime") + "|" + role.get("zoneId") + "|" + role.get("zoneName"));

        shell.call("{\"action\":\"extend\",\"data\":{\"key\":\"getRealNameMsg\",\"callbackFun\":\"cb\"}}");
        String url = shell.webView().loadedUrls.get(shell.webView().loadedUrls.size() - 1);
        JSONObject realName = new JSONObject(url.substring("javascript:cb('".length(), url.length() - 2));
        assertEquals(uid, realName.getString("uid"));
        assertEquals(20, realName.getInt("age"));
        assertTrue(realName.getBoolean("realName") && realName.getBoolean("resumeGame"));

        // UC答复未支付：页面收不到支付成功
        shell.call(String.format(PAY, "cp1"));
        shell.waitUntil("UC's unpaid answer", () -> uc.lastPayParams != null && !PayAdapter.getInstance().isAtPay());
        assertEquals(32, String.valueOf(uc.lastPayParams.get("sign")).length());
        assertNull(shell.lastMessage("payNotify"));
        uc.answerPaid(true);
        shell.call(String.format(PAY, "cp2"));
        JSONObject paid = shell.next("payNotify");
        assertTrue(paid.getBoolean("status"));
        assertEquals("cp2", paid.getString("cpOrderNo"));
        assertEquals(paid.getString("channelOrderNo"), uc.lastPayParams.get("cpOrderId"));

        uc.requestAccountSwitch();
        JSONObject switched = shell.next("switchAccountNotify");
        SDKParams callback = uc.lastSwitchAccountCallback;
        assertEquals(true, callback.get("success"));
        assertEquals(switched.getString("uid"), callback.get("account_id"));
        assertEquals(server.lastRequest(QuickServer.PATH_CHECK_LOGIN).getString("token"), callback.get("sid"));

        shell.call("{\"action\":\"logout\",\"data\":{}}");
        assertTrue(shell.next("logoutNotify").getBoolean("status"));
        shell.call("{\"action\":\"exit\",\"data\":{}}");
        assertTrue(shell.next("exitNotify").getBoolean("status"));
        assertTrue(shell.exited);
    }
}
