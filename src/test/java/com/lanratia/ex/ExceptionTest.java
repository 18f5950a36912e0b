package com.lanratia.ex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanratia.utility.AppConfig;
import com.quicksdk.server.QuickServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: an uncaught exception is reported to the server, then handed to the handler that was there before. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionTest {

    @Test
    public void uncaughtExceptionIsReportedThenHandedOnAndReportsUploadInTurn() throws Exception {
        int port = URI.create(AppConfig.getInstance().getAPIServers().get(0)).getPort();
        QuickServer server = new QuickServer(port, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey()).start();
        try {
            final List<Throwable> handedOn = new ArrayList<>();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
            ExHandler.getInstance(RuntimeEnvironment.getApplication()).init();

            Thread game = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            game.start();
            game.join();
            assertEquals("boom", handedOn.get(0).getMessage());
            JSONObject report = waitForReport(server, "0");
            assertEquals("java.lang.IllegalStateException", report.getString("eType"));
            assertTrue(report.getString("eTrace").contains("boom"));

            ExCollector.reportError(new RuntimeException("pay"), ExNode.PAY);
            ExCollector.reportError(new RuntimeException("login"), ExNode.LOGIN);
            assertTrue(waitForReport(server, "2").getString("eTrace").contains("login"));

            // 网络断开时上传失败的报告，在下一次报告异常时先补传，之后的报告照常上传
            server.stop();
            ExCollector.reportError(new RuntimeException("offline"), ExNode.EXIT);
            for (int i = 0; i < 250 && ExCollector.uploading; i++) {
                Thread.sleep(20);
            }
            server = new QuickServer(port, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey()).start();
            ExCollector.reportError(new RuntimeException("online"), ExNode.INIT);
            assertTrue(waitForReport(server, "1").getString("eTrace").contains("online"));
        } finally {
            server.stop();
        }
    }

    private static JSONObject waitForReport(QuickServer server, String crashNode) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            JSONObject report = server.lastRequest(QuickServer.PATH_CRASH_DATA);
            if (report != null && crashNode.equals(report.optString("crashNode"))) {
                return report;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no crash report of node " + crashNode);
    }
}
