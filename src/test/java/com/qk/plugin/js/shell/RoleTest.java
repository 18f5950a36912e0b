package com.qk.plugin.js.shell;

import static org.junit.Assert.assertTrue;

import com.lanratia.apiadapter.channel.check.CheckManager;

import org.junit.Test;

/** Job 5: the page's role reaches the checks of channel undefined, normalized. */
public class RoleTest extends ShellCase {

    @Test
    public void roleIsNormalizedCheckedAndRecorded() {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");
        shell.call("{\"action\":\"updateRole\",\"data\":{\"isCreateRole\":true,\"serverId\":\"abc\",\"serverName\":\"\","
                + "\"userRoleId\":\"r1\",\"userRoleName\":\"勇者\",\"userRoleLevel\":\"\",\"roleCreateTime\":\"1700000000\"}}");

        assertTrue(CheckManager.getInstance().getPayProblems().contains("角色信息中partyName为空"));
        shell.tap("QUICK");
        shell.tap("测试记录");
        String log = ShellDriver.texts(shell.topDialogView()).toString();
        assertTrue(log, log.contains("角色信息(创建角色): serverID=9999, serverName=undefine, gameRoleID=r1, gameRoleName=勇者, "
                + "gameRoleLevel=0, vipLevel=0, gameBalance=0, partyName=, roleCreateTime=1700000000"));
    }
}
