package com.qk.plugin.js.shell;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Base64;

import com.lanratia.utility.AppConfig;
import com.lanratia.utility.ConfigLoader;
import com.lanratia.utility.DataNormalizer;
import com.qk.plugin.js.shell.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The config: its strings and string-arrays, plain or encrypted with DataNormalizer.buildKey(). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class ConfigTest {
    static AssetManager encryptedAssets;

    /** MainActivity reading an app whose channelcfg.xml is encrypted. */
    public static class EncryptedConfigActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            return encryptedAssets;
        }
    }

    @Test
    public void configStringsAndArraysAreLoaded() {
        AppConfig config = AppConfig.getInstance();
        assertEquals("undefined", config.getConfigValue("quicksdk_channel_name"));
        assertEquals("27465018", config.getProductKey());
        assertEquals("", config.getConfigValue("UserUrl"));
        assertEquals("", config.getConfigValue("absent"));
        assertEquals(Arrays.asList("http://127.0.0.1:18765"), config.getAPIServers());
        assertEquals(Arrays.asList("com.qk.plugin.qkfx.Manager"), config.getConfigArray("plugins"));
    }

    @Test
    public void encryptedConfigGivesTheSameValuesToTheSdkAndToThePage() throws Exception {
        ShellDriver shell = new ShellDriver();
        String plain = CommonUtil.getContent(shell.app, "channelcfg.xml");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DataNormalizer.buildKey().getBytes("UTF-8"), "AES"));
        File apk = File.createTempFile("encrypted", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/channelcfg.xml"));
            zip.write(Base64.encode(cipher.doFinal(plain.getBytes("UTF-8")), Base64.DEFAULT));
        }
        encryptedAssets = AssetManager.class.newInstance();
        encryptedAssets.addAssetPath(apk.getPath());
        final Resources resources = new Resources(encryptedAssets, shell.app.getResources().getDisplayMetrics(), null);

        AppConfig config = AppConfig.getInstance();
        config.addConfigValue("product_code", "changed");
        config.addConfigArrays("api_servers", new ArrayList<String>());
        ConfigLoader.load(new ContextWrapper(shell.app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
        assertEquals("48391026735102847562913408715620", config.getProductCode());
        assertEquals(Arrays.asList("http://127.0.0.1:18765"), config.getAPIServers());

        shell.activity = Robolectric.buildActivity(EncryptedConfigActivity.class).setup().get();
        shell.pageLoaded();
        JSONObject page = shell.next("setQuickData");
        assertEquals("48391026735102847562913408715620", page.getString("product_code"));
        assertEquals("undefined", page.getString("quicksdk_channel_name"));
        assertEquals(plain.split("<string ").length, page.length());
    }
}
