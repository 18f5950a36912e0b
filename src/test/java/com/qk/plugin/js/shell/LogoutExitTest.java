package com.qk.plugin.js.shell;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.lanratia.apiadapter.undefined.SdkAdapter;
import com.quicksdk.server.QuickServer;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 7 and 8: logout, and exit with the channel's exit dialog or the game's. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class LogoutExitTest {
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
    public void logoutNotifiesThePageAndRemovesTheFloatingButton() throws Exception {
        shell.launch();
        shell.pageLoaded();
        shell.login("player001");
        assertTrue(floatingButtonShown());

        shell.call("{\"action\":\"logout\",\"data\":{}}");
        assertTrue(shell.next("logoutNotify").getBoolean("status"));
        assertFalse(floatingButtonShown());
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

    private static boolean floatingButtonShown() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && ShellDriver.texts(window).equals(Collections.singletonList("QUICK"))) {
                return true;
            }
        }
        return false;
    }
}
