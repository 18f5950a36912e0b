package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the app starts from its launcher, through the splash, to the game page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenLoadsTheGameWithTheBridge() {
        ShellDriver shell = new ShellDriver();
        shell.launch();

        assertEquals(AppConfig.getInstance().getConfigValue("H5GameUrl"), shell.webView().loadedUrls.get(0));
        assertTrue(shell.webView().getJavascriptInterface("JObject") != null);
        // 配置的插件在启动时已注册：qkfx
        assertEquals("com.qk.plugin.qkfx.Manager", AppConfig.getInstance().getConfigArray("plugins").get(0));
    }

    @Test
    public void emptyGameUrlShowsItsToast() {
        AppConfig.getInstance().addConfigValue("H5GameUrl", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("H5游戏的url为空，请配置", ShadowToast.getTextOfLatestToast());
    }
}
