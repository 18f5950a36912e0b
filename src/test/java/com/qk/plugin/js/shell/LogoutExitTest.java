package com.qk.plugin.js.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lanratia.apiadapter.undefined.SdkAdapter;


import org.junit.Test;

/** Jobs 7 and 8: logout, and exit with the channel's exit dialog or the game's. */
public class LogoutExitTest extends ShellCase {

    @Test
    public void logoutNotifiesThePageAndRemovesTheFloatingButton() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");
        assertTrue(ShellDriver.floatingButtonShown());

        shell.call("{\"action\":\"logout\",\"data\":{}}");
        assertTrue(shell.next("logoutNotify").getBoolean("status"));
        assertFalse(ShellDriver.floatingButtonShown());
    }

    @Test
    public void exitShowsTheChannelDialogWhenItHasOneElseTheGamesAndConfirmedEndsTheGame() throws Exception {
        shell.launch();
        shell.pageLoaded();
        SdkAdapter.setChannelHasExitDialog(true);
        shell.call("{\"action\":\"exit\",\"data\":{}}");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("QuickSDK退出"));
        shell.tap("取消");
        assertNull(shell.lastMessage("exitNotify"));

        SdkAdapter.setChannelHasExitDialog(false);
        shell.back();
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("是否退出游戏?"));
        shell.tap("确定");
        assertTrue(shell.next("exitNotify").getBoolean("status"));
        assertTrue(shell.activity.isFinishing());
        assertTrue(shell.exited);
    }
}
