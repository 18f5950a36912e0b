package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.utility.AppConfig;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Jobs 10 and 11: the page's extend calls answered through its callbackFun, and the activity lifecycle. */
public class ExtendLifecycleTest extends ShellCase {

    @Test
    public void extendAnswersThroughTheCallbackFunction() throws Exception {
        shell.launch();
        shell.pageLoaded();
        String firstId = extend("getDeviceId").getJSONObject("data").getString("deviceId");
        assertEquals(32, firstId.length());
        assertEquals(firstId, extend("getDeviceId").getJSONObject("data").getString("deviceId"));
        assertEquals("不支持", extend("getRealNameMsg").getString("该是否支持实名接口"));
        assertEquals("false", extend("getScreenType").getString("screenType"));
        assertEquals("javascript:cb('null')", lastUrl(extendCall("getScreenForVivo")));

        AppConfig.getInstance().addConfigValue("channel_type", "17");
        JSONObject vivo = extend("getScreenForVivo");
        assertEquals("false", vivo.getString("vivo_aojiao"));
        assertEquals("false", vivo.getString("vivo_yuanjiao"));
    }

    @Test
    public void pageHearsTheActivityStopAndResume() {
        shell.launch();
        shell.next("onResume");
        shell.controller.pause().stop();
        shell.settle();
        shell.next("onStop");
        shell.controller.restart().start().resume();
        shell.settle();
        shell.next("onResume");
    }

    private JSONObject extend(String key) throws Exception {
        String url = lastUrl(extendCall(key));
        return new JSONObject(url.substring("javascript:cb('".length(), url.length() - 2));
    }

    private List<String> extendCall(String key) {
        shell.call("{\"action\":\"extend\",\"data\":{\"key\":\"" + key + "\",\"callbackFun\":\"cb\"}}");
        return shell.webView().loadedUrls;
    }

    private static String lastUrl(List<String> urls) {
        String url = urls.get(urls.size() - 1);
        assertTrue(url, url.startsWith("javascript:cb('"));
        return url;
    }
}
