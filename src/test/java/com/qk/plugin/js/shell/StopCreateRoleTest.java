package com.qk.plugin.js.shell;

import static org.junit.Assert.assertTrue;

import com.quicksdk.server.QuickServer;

import org.junit.Test;

/** Plugin qkfx: a role created after the server's stop-create-role time gets the blocking notice. */
public class StopCreateRoleTest extends ShellCase {
    private static final String ROLE = "{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"serverId\":\"1\","
            + "\"userRoleId\":\"r1\",\"userRoleName\":\"勇者\",\"roleCreateTime\":\"%s\"}}";

    @Override
    protected QuickServer newServer() {
        return ShellDriver.server().stopCreateTime("1700000000");
    }

    @Test
    public void roleCreatedAfterTheStopTimeShowsTheNoticeWhoseCloseEndsTheGame() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");

        shell.call(String.format(ROLE, "1600000000"));
        assertTrue(shell.dialogs().isEmpty());
        shell.call(String.format(ROLE, "1800000000"));
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("本服已停止创建新角色，请前往新服进行游戏。\n"));

        shell.tap("关闭");
        assertTrue(shell.next("exitNotify").getBoolean("status"));
        assertTrue(shell.exited);
    }
}
