package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.qk.plugin.js.shell.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 2 and 3: the page loaded, the config reaches it, the SDK inits (at once, or after the permission answer). */
public class PageLoadTest extends ShellCase {

    @Test
    public void pageLoadedGetsEveryConfigStringAndTheSdkInitsAtOnce() throws Exception {
        shell.launch();
        shell.pageLoaded();

        JSONObject data = shell.next("setQuickData");
        Matcher string = Pattern.compile("<string name=\"(\\w+)\">([^<]*)</string>")
                .matcher(CommonUtil.getContent(shell.app, "channelcfg.xml"));
        int count = 0;
        for (; string.find(); count++) {
            assertEquals(string.group(2), data.getString(string.group(1)));
        }
        assertEquals(count + 1, data.length());
        shell.next("doRequestPermission");

        // 初始化已完成：登录直接弹出（首次的接入要求）
        shell.call("{\"action\":\"login\",\"data\":{}}");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("登录接入要求"));

        // 页面请求libQuickSDK_v2.js或libSDK.js时给本地的桥接脚本
        WebView view = (WebView) shell.activity.findViewById(shell.activity.getResources()
                .getIdentifier("wb_main_game", "id", shell.activity.getPackageName()));
        WebResourceResponse response = shadowOf(view).getWebViewClient()
                .shouldInterceptRequest(view, "http://127.0.0.1/js/libQuickSDK_v2.js?v=2");
        assertEquals(CommonUtil.getContent(shell.app, "libQuickSDKH5_To_Client.js"), read(response.getData()));
        response = shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://127.0.0.1/js/libSDK.js");
        assertTrue(read(response.getData()).contains("<script src=\"libQuickSDK_v2.js\"></script>"));
    }

    @Test
    public void pageAskingForPermissionsInitsAfterTheAnswerAndThenRunsTheLoginAskedMeanwhile() {
        shell.launch();
        shell.call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"true\"}}");
        assertNotNull(shadowOf(shell.activity).getLastRequestedPermission());
        assertNull(shell.lastMessage("doRequestPermission"));

        shell.call("{\"action\":\"login\",\"data\":{}}");
        assertTrue(shell.dialogs().isEmpty());

        assertTrue(shell.answerPermissions());
        shell.next("doRequestPermission");
        assertTrue(ShellDriver.texts(shell.topDialogView()).contains("登录接入要求"));
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
