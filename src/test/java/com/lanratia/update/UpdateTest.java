package com.lanratia.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.lanratia.entity.VersionInfo;
import com.lanratia.utility.AppConfig;
import com.quicksdk.server.QuickServer;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 14: the game's update check, the version comparison, the download and the handler's messages. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder callback = new Recorder();
    private QuickServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionIsAnnouncedAndDownloaded() throws Exception {
        startServer(2);
        new UpdateManager(activity, callback).checkUpdate();
        waitFor("finished");
        assertEquals("version 2 " + server.baseUrl() + QuickServer.PATH_DOWNLOAD, callback.events.get(0));
        assertEquals("start", callback.events.get(1));
        assertTrue(callback.events.contains("progress"));
        File apk = new File(new ApkDownloader(activity, null).getDownloadPath(), AppConfig.getInstance().getProductCode() + "_2.apk");
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void noNewerVersionOnlyFinishesTheCheck() throws Exception {
        startServer(1);
        new UpdateManager(activity, callback).checkUpdate();
        waitFor("check finished");
        assertEquals(List.of("check finished"), callback.events);
        stopServer();
        startServer(0);
        callback.events.clear();
        new UpdateManager(activity, callback).checkUpdate();
        waitFor("check finished");
        assertEquals(List.of("check finished"), callback.events);
    }

    @Test
    public void failedDownloadReachesTheCallback() throws Exception {
        UpdateManager manager = new UpdateManager(activity, callback);
        ApkDownloader downloader = new ApkDownloader(activity, new UpdateHandler(manager));
        File downloadDir = new File(downloader.getDownloadPath());
        downloader.startDownload("http://127.0.0.1:1/game.apk", "game.apk");
        waitFor("error");
        // 连接失败时还没有文件名，下载目录本身不能被删掉
        Thread.sleep(200);
        assertTrue(downloadDir.isDirectory());
    }

    @Test
    public void handlerTurnsTheVersionMessageIntoAVersionInfo() {
        UpdateHandler handler = new UpdateHandler(new UpdateManager(activity, callback));
        Message message = handler.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE);
        Bundle data = new Bundle();
        data.putString("versionCode", "3");
        data.putString("versionUrl", "http://127.0.0.1:1/v3.apk");
        data.putString("isMust", "1");
        data.putString("versionName", "3.0");
        message.setData(data);
        handler.handleMessage(message);
        assertTrue(callback.version.isMustUpdate());
        assertEquals(3, callback.version.getVersionCode());
        handler.sendEmptyMessage(UpdateHandler.MSG_CANCEL);
        handler.sendEmptyMessage(UpdateHandler.MSG_CHECK_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(callback.events.toString(), callback.events.containsAll(List.of("cancelled", "check finished")));
    }

    private void startServer(int offeredVersion) throws Exception {
        int port = URI.create(AppConfig.getInstance().getAPIServers().get(0)).getPort();
        server = new QuickServer(port, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey());
        if (offeredVersion > 0) {
            server.offerVersion(offeredVersion);
        }
        server.start();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !callback.events.contains(event); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(callback.events.toString(), callback.events.contains(event));
    }

    private static final class Recorder implements UpdateCallback {
        final List<String> events = new ArrayList<>();
        VersionInfo version;

        @Override
        public void onVersionReceived(VersionInfo versionInfo) {
            version = versionInfo;
            events.add("version " + versionInfo.getVersionCode() + " " + versionInfo.getUrl());
        }

        @Override
        public void onDownloadStart() {
            events.add("start");
        }

        @Override
        public void onDownloadProgress() {
            if (!events.contains("progress")) {
                events.add("progress");
            }
        }

        @Override
        public void onDownloadFinished() {
            events.add("finished");
        }

        @Override
        public void onDownloadError() {
            events.add("error");
        }

        @Override
        public void onDownloadCancelled() {
            events.add("cancelled");
        }

        @Override
        public void onCheckFinished() {
            events.add("check finished");
        }
    }
}
