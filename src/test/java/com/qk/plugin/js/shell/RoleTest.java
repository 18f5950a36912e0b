package com.qk.plugin.js.shell;

import static org.junit.Assert.assertTrue;

import com.lanratia.apiadapter.channel.check.CheckManager;
import com.quicksdk.server.QuickServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 5: the page's role reaches the checks of channel undefined, normalized. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class RoleTest {
    private QuickServer server;
    private final ShellDriver shell = new ShellDriver();

    @Before
    public void startServer() throws Exception {
        server = ShellDriver.server().start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void roleIsNormalizedCheckedAndRecorded() {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");
        shell.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"serverId\":\"abc\",\"serverName\":\"\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"勇者\",\"userRoleLevel\":\"\",\"roleCreateTime\":\"1700000000\"}}");

        assertTrue(CheckManager.getInstance().getSecondaryList().contains("角色信息中partyName为空"));
        shell.tap("QUICK");
        shell.tap("测试记录");
        String log = ShellDriver.texts(shell.topDialogView()).toString();
        assertTrue(log, log.contains("角色信息(创建角色): serverID=9999, serverName=undefine, gameRoleID=r1, gameRoleName=勇者, "
                + "gameRoleLevel=0, vipLevel=0, gameBalance=0, partyName=, roleCreateTime=1700000000"));
    }
}
