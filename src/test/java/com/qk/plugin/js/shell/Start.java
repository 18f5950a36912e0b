package com.qk.plugin.js.shell;

import android.app.Dialog;

import com.lanratia.entity.VersionInfo;
import com.lanratia.update.UpdateCallback;
import com.lanratia.update.UpdateManager;
import com.quicksdk.server.QuickServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs the app in Robolectric from its launcher with the server stand-in, plays a
 * session file and prints what the page receives, the toasts and the dialogs.
 *
 * mvn -q test -Dtest=Start -Dsession=examples/login.session [-Dchannel=uc] [-Dlimit=USER] [-DstopCreateTime=SECONDS] [-Dversion=CODE]
 *
 * Session lines: a JSON call for JObject.callAndroidFunction, or a step: tap TEXT, type TEXT, back,
 * wait [MS], stop, resume, switch (UC's own account switch), update (the game's update check). # starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingShadowWebView.class)
public class Start {
    private final List<Dialog> dialogsSeen = new ArrayList<>();
    private int messagesSeen = 0;
    private boolean floatingShown = false;
    private int logsSeen = 0;
    private final Set<String> initFailures = new HashSet<>();
    private ShellDriver shell;

    @Test
    public void play() throws Exception {
        String session = System.getProperty("session");
        if (session == null) {
            throw new IllegalArgumentException("usage: mvn -q test -Dtest=Start -Dsession=FILE");
        }
        List<String> lines = Files.readAllLines(Paths.get(session), StandardCharsets.UTF_8);
        QuickServer server = ShellDriver.server();
        if (System.getProperty("limit") != null) {
            server.limitUser(System.getProperty("limit"));
        }
        if (System.getProperty("stopCreateTime") != null) {
            server.stopCreateTime(System.getProperty("stopCreateTime"));
        }
        if (System.getProperty("version") != null) {
            server.offerVersion(Integer.parseInt(System.getProperty("version")));
        }
        server.start();
        try {
            shell = new ShellDriver();
            if (System.getProperty("channel") != null) {
                shell.channel(System.getProperty("channel"));
            }
            print("[启动] 渠道 " + com.lanratia.utility.AppConfig.getInstance().getConfigValue("quicksdk_channel_name")
                    + "，服务器替身 " + server.baseUrl());
            shell.launch();
            report();
            for (String line : lines) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                print("> " + line);
                step(line);
                report();
                if (shell.exited) {
                    print("[退出] 应用调用了 System.exit(0)，会话结束");
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    private void step(String line) {
        String word = line.split(" ", 2)[0];
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        if (line.startsWith("{")) {
            shell.call(line);
            if (shell.answerPermissions()) {
                print("[权限] 已允许应用申请的权限");
            }
        } else if (word.equals("tap")) {
            shell.tap(rest);
        } else if (word.equals("type")) {
            shell.type(rest);
        } else if (word.equals("back")) {
            shell.back();
        } else if (word.equals("wait")) {
            shell.waitMillis(rest.isEmpty() ? 1500 : Long.parseLong(rest));
        } else if (word.equals("stop")) {
            shell.controller.pause().stop();
            shell.settle();
        } else if (word.equals("resume")) {
            shell.controller.restart().start().resume();
            shell.settle();
        } else if (word.equals("switch")) {
            cn.uc.gamesdk.UCGameSdk.defaultSdk().requestAccountSwitch();
            shell.settle();
        } else if (word.equals("update")) {
            new UpdateManager(shell.activity, new PrintingUpdateCallback()).checkUpdate();
        } else {
            throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Prints what is new: page messages, toasts, dialogs shown, the floating button. */
    private void report() {
        List<JSONObject> messages = shell.messages();
        for (; messagesSeen < messages.size(); messagesSeen++) {
            JSONObject message = messages.get(messagesSeen);
            print(message.has("url") ? "[页面] 加载 " + message.optString("url")
                    : "[页面] " + message.optString("action") + " " + String.valueOf(message.opt("data")).replace("\\/", "/"));
        }
        // 渠道初始化失败：MainActivity 收到的失败信息（它会再次初始化），每种只打印一次
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("jsShell.ma");
        for (; logsSeen < logs.size(); logsSeen++) {
            String log = logs.get(logsSeen).msg;
            if (log.startsWith("init failed msg:")) {
                String error = log.substring("init failed msg:".length(), log.lastIndexOf(",trace:"));
                if (initFailures.add(error)) {
                    print("[初始化] 失败 " + error);
                }
            }
        }
        for (String toast : shell.newToasts()) {
            print("[Toast] " + toast);
        }
        for (Dialog dialog : shell.dialogs()) {
            if (!dialogsSeen.contains(dialog)) {
                print("[对话框] " + String.join(" | ", ShellDriver.texts(dialog.getWindow().getDecorView())));
            }
        }
        dialogsSeen.clear();
        dialogsSeen.addAll(shell.dialogs());
        boolean shown = ShellDriver.floatingButtonShown();
        if (shown != floatingShown) {
            floatingShown = shown;
            print(shown ? "[悬浮按钮] QUICK 显示" : "[悬浮按钮] QUICK 隐藏");
        }
    }

    private static void print(String text) {
        System.out.println(text);
    }

    private static final class PrintingUpdateCallback implements UpdateCallback {
        @Override
        public void onVersionReceived(VersionInfo versionInfo) {
            print("[更新] 新版本 " + versionInfo.getVersionCode() + " " + versionInfo.getUrl());
        }

        @Override
        public void onDownloadStart() {
            print("[更新] 开始下载");
        }

        @Override
        public void onDownloadProgress() {
        }

        @Override
        public void onDownloadFinished() {
            print("[更新] 下载完成");
        }

        @Override
        public void onDownloadError() {
            print("[更新] 下载失败");
        }

        @Override
        public void onDownloadCancelled() {
            print("[更新] 下载取消");
        }

        @Override
        public void onCheckFinished() {
            print("[更新] 没有新版本");
        }
    }
}
