package com.lanratia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lanratia.config.SdkConfig;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.utility.AppConfig;
import com.quicksdk.server.QuickServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: ApiClient signs, encrypts and posts as the server checks, and fails over between api_servers. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppConfig config = AppConfig.getInstance();
    private QuickServer server;

    @Before
    public void startServer() throws Exception {
        server = new QuickServer(0, config.getProductCode(), config.getProductKey()).start();
        config.addConfigArrays("api_servers", new ArrayList<>(Arrays.asList(server.baseUrl())));
        config.addConfigValue("dataPut", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signedAndEncryptedCallsAreAcceptedAndAWrongKeyIsRefused() throws Exception {
        ApiClient client = new ApiClient();
        assertTrue(client.checkLogin(app, "u1", "玩家", "tok").isOk());
        JSONObject sent = server.lastRequest(QuickServer.PATH_CHECK_LOGIN);
        assertEquals("u1|玩家|tok|" + SdkConfig.SDK_VERSION + "|" + app.getPackageName(), sent.getString("uid") + "|"
                + sent.getString("user_name") + "|" + sent.getString("token") + "|" + sent.getString("sdk_v") + "|" + sent.getString("package_name"));
        assertTrue(client.checkVersion(app).isOk());

        // 角色上报：stopDataCount为1时加密POST，否则签名的GET网关
        config.addConfigValue("stopDataCount", "1");
        assertTrue(client.uploadRoleInfo(app, "u1", "玩家", role()).isOk());
        assertEquals("勇者", server.lastRequest(QuickServer.PATH_ROLE_INFO).getString("gameRoleName"));
        config.addConfigValue("stopDataCount", "0");
        assertTrue(client.uploadRoleInfo(app, "u1", "玩家", role()).isOk());
        assertEquals("role", server.lastRequest(QuickServer.PATH_GATEWAY).getString("action"));

        config.addConfigValue("product_key", "87654321");
        ApiResult<JSONObject> refused = client.checkLogin(app, "u1", "玩家", "tok");
        assertFalse(refused.isOk());
        assertEquals(1001, refused.getErrorCode());
        assertEquals("签名错误", refused.getErrorMessage());
    }

    @Test
    public void deadServerFailsOverToTheNextAndCallsStartFromTheLastThatAnswered() throws Exception {
        QuickServer second = new QuickServer(0, config.getProductCode(), config.getProductKey()).start();
        config.addConfigArrays("api_servers", new ArrayList<>(Arrays.asList(deadServer(), second.baseUrl(), server.baseUrl())));
        ApiClient client = new ApiClient();
        assertTrue(client.checkLogin(app, "u1", "n", "t1").isOk());
        assertNotNull(second.lastRequest(QuickServer.PATH_CHECK_LOGIN));
        assertNull(server.lastRequest(QuickServer.PATH_CHECK_LOGIN));

        second.stop();
        assertTrue(client.checkLogin(app, "u1", "n", "t2").isOk());
        assertEquals("t2", server.lastRequest(QuickServer.PATH_CHECK_LOGIN).getString("token"));

        int secondPort = Integer.parseInt(second.baseUrl().substring(second.baseUrl().lastIndexOf(':') + 1));
        QuickServer secondAgain = new QuickServer(secondPort, config.getProductCode(), config.getProductKey()).start();
        try {
            assertTrue(client.checkLogin(app, "u1", "n", "t3").isOk());
            assertEquals("t3", server.lastRequest(QuickServer.PATH_CHECK_LOGIN).getString("token"));
            assertNull(secondAgain.lastRequest(QuickServer.PATH_CHECK_LOGIN));
        } finally {
            secondAgain.stop();
        }

        config.addConfigArrays("api_servers", new ArrayList<>(Arrays.asList(deadServer())));
        try {
            new ApiClient().checkLogin(app, "u1", "n", "t4");
            fail("no server answered");
        } catch (Exception expected) {
            // 所有服务器都失败
        }
    }

    private static String deadServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setGameRoleID("r1");
        role.setGameRoleName("勇者");
        return role;
    }
}
