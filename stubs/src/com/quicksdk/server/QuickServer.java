/*
 * QuickSDK 服务端（登录校验 / 下单服务）的本地替身。
 * A stand-in for the QuickSDK server (sign-in/order service), used by the tests and the README's start.
 *
 * 只监听 127.0.0.1，按客户端 com.lanratia.net.ApiClient / com.lanratia.utility.ParamEncryptor
 * 的做法校验请求：product_code、MD5 签名、DES/ECB/PKCS5Padding + Base64 的 json_data。
 */
package com.quicksdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickServer {

    public static final String PATH_CHECK_LOGIN = "/v2/users/checkLogin";
    public static final String PATH_ORDER_PAY = "/v1/order/orderpay";
    public static final String PATH_CHECK_VERSION = "/v2/users/checkVersion";
    public static final String PATH_ROLE_INFO = "/v1/users/updateGameRoleInfo";
    public static final String PATH_CRASH_DATA = "/v2/users/postCrashData";
    public static final String PATH_GATEWAY = "/api/gateway";
    public static final String PATH_DOWNLOAD = "/download/game.apk";

    /** 下载包大小：64 KiB */
    private static final int DOWNLOAD_SIZE = 64 * 1024;
    private static final int POOL_SIZE = 4;

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String TEXT_TYPE = "text/plain; charset=utf-8";
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private final int requestedPort;
    private final String productCode;
    private final String productKey;

    private volatile int port;
    private volatile String limitedUser;
    private volatile String stopCreateTime;
    private volatile Integer offeredVersion;

    /** 每个路径最后一次通过校验的请求内容 */
    private final Map<String, JSONObject> lastRequests = Collections.synchronizedMap(new HashMap<>());
    /** 订单号里的三位序号 */
    private final AtomicInteger orderSeq = new AtomicInteger();

    private HttpServer server;
    private ExecutorService executor;

    public QuickServer(int port, String productCode, String productKey) {
        this.requestedPort = port;
        this.port = port;
        this.productCode = productCode;
        this.productKey = productKey;
    }

    /** 该 user_name 的 checkLogin 被拒绝（30001） */
    public QuickServer limitUser(String userName) {
        this.limitedUser = userName;
        return this;
    }

    /** checkLogin 的应答附带此停止创角时间 */
    public QuickServer stopCreateTime(String seconds) {
        this.stopCreateTime = seconds;
        return this;
    }

    /** checkVersion 应答此版本 */
    public QuickServer offerVersion(int versionCode) {
        this.offeredVersion = versionCode;
        return this;
    }

    public synchronized QuickServer start() throws IOException {
        if (server != null) {
            return this;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        AtomicInteger threadNo = new AtomicInteger();
        ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE, r -> {
            Thread t = new Thread(r, "quick-server-" + threadNo.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", this::handle);
        s.start();
        // 端口为 0 时取实际绑定的端口
        port = s.getAddress().getPort();
        server = s;
        executor = pool;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** 该路径最后一次通过校验的请求：POST 为解密后的 json_data，GET 为查询参数；没有则为 null */
    public JSONObject lastRequest(String path) {
        JSONObject obj = lastRequests.get(path);
        if (obj == null) {
            return null;
        }
        try {
            return new JSONObject(obj.toString());
        } catch (JSONException e) {
            return obj;
        }
    }

    // ------------------------------------------------------------------ 分发

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            try {
                if ("POST".equals(method)) {
                    switch (path) {
                        case PATH_CHECK_LOGIN:
                            sendData(ex, checkLogin(verifyPost(ex, path, true)));
                            return;
                        case PATH_ORDER_PAY:
                            sendData(ex, orderPay(verifyPost(ex, path, true)));
                            return;
                        case PATH_CHECK_VERSION:
                            // 客户端 checkVersion 只对 product_code 签名
                            verifyPost(ex, path, false);
                            sendData(ex, checkVersion());
                            return;
                        case PATH_ROLE_INFO:
                        case PATH_CRASH_DATA:
                            verifyPost(ex, path, true);
                            sendData(ex, new JSONObject());
                            return;
                        default:
                            break;
                    }
                } else if ("GET".equals(method)) {
                    if (PATH_GATEWAY.equals(path)) {
                        verifyGet(ex, path);
                        sendData(ex, new JSONObject());
                        return;
                    }
                    if (PATH_DOWNLOAD.equals(path)) {
                        sendDownload(ex);
                        return;
                    }
                }
                sendText(ex, 404, "Not Found: " + method + " " + path);
            } catch (ApiError e) {
                sendError(ex, e.id, e.getMessage());
            } catch (Exception e) {
                // 意外错误（含 JSONException）：500 纯文本
                sendText(ex, 500, "Internal Error: " + e);
            }
        } finally {
            ex.close();
        }
    }

    // ------------------------------------------------------------------ 业务

    private JSONObject checkLogin(JSONObject req) throws ApiError, JSONException {
        String uid = req.optString("uid", "");
        String userName = req.optString("user_name", "");
        String token = req.optString("token", "");
        if (token.isEmpty()) {
            throw new ApiError(1004, "token为空");
        }
        String limited = limitedUser;
        if (limited != null && limited.equals(userName)) {
            throw new ApiError(30001, "您的账号已被限制登录\n如有疑问请联系客服");
        }
        // 由渠道 uid 与 token 算出的用户 id
        String qkUid = "qk" + md5(uid + "|" + token).substring(0, 12);
        JSONObject data = new JSONObject();
        data.put("uid", qkUid);
        data.put("user_name", userName);
        data.put("token", md5(qkUid + "|" + productKey));
        data.put("extra", "");
        String stop = stopCreateTime;
        if (stop != null) {
            data.put("stop_create_time", stop);
        }
        return data;
    }

    private JSONObject orderPay(JSONObject req) throws ApiError, JSONException {
        String uid = req.optString("uid", "");
        if (uid.isEmpty()) {
            throw new ApiError(1005, "用户未登录");
        }
        String cpOrderId = req.optString("cp_order_id", "");
        int seq = Math.floorMod(orderSeq.incrementAndGet(), 1000);
        String orderId = "QK" + System.currentTimeMillis() + String.format(Locale.ROOT, "%03d", seq);
        JSONObject data = new JSONObject();
        data.put("order_id", orderId);
        data.put("channel_order_id", orderId + "@" + md5(orderId + "|" + cpOrderId + "|" + productKey));
        return data;
    }

    private JSONObject checkVersion() throws JSONException {
        JSONObject data = new JSONObject();
        Integer version = offeredVersion;
        if (version != null) {
            data.put("versionCode", String.valueOf(version));
            data.put("versionName", version + ".0");
            data.put("versionUrl", baseUrl() + PATH_DOWNLOAD);
            data.put("isMust", "0");
            data.put("updateTime", LocalDate.now().toString());
        }
        return data;
    }

    // ------------------------------------------------------------------ 校验

    /**
     * 校验 POST：product_code、签名、json_data 解密。通过后记录并返回解密出的 JSON。
     *
     * @param signJsonData 签名是否包含 json_data（checkVersion 只签 product_code）
     */
    private JSONObject verifyPost(HttpExchange ex, String path, boolean signJsonData) throws IOException, ApiError {
        Map<String, String> params = new LinkedHashMap<>();
        // 以表单为准；查询串里的同名参数会被表单覆盖
        params.putAll(parseForm(ex.getRequestURI().getRawQuery()));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        params.putAll(parseForm(body));

        String code = params.get("product_code");
        String sign = params.get("sign");
        String jsonData = params.get("json_data");
        if (jsonData != null) {
            // Base64 里没有空格：若客户端没有对 '+' 编码，解码后会变成空格，这里还原
            jsonData = jsonData.replace(' ', '+');
        }

        if (code == null || !code.equals(productCode)) {
            throw new ApiError(1002, "产品参数错误");
        }
        Map<String, String> signed = new HashMap<>();
        signed.put("product_code", code);
        if (signJsonData) {
            signed.put("json_data", jsonData == null ? "" : jsonData);
        }
        if (sign == null || !sign.equalsIgnoreCase(signOf(signed))) {
            throw new ApiError(1001, "签名错误");
        }
        JSONObject req = decrypt(jsonData);
        if (req == null) {
            throw new ApiError(1003, "数据解密失败");
        }
        lastRequests.put(path, req);
        return req;
    }

    /** 校验 GET（网关）：productCode、对其余全部查询参数的签名 */
    private JSONObject verifyGet(HttpExchange ex, String path) throws ApiError, JSONException {
        Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
        String code = params.get("productCode");
        if (code == null || !code.equals(productCode)) {
            throw new ApiError(1002, "产品参数错误");
        }
        Map<String, String> signed = new HashMap<>(params);
        String sign = signed.remove("sign");
        if (sign == null || !sign.equalsIgnoreCase(signOf(signed))) {
            throw new ApiError(1001, "签名错误");
        }
        JSONObject req = new JSONObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            req.put(e.getKey(), e.getValue());
        }
        lastRequests.put(path, req);
        return req;
    }

    /** 按键排序拼成 k=v&k=v，再接 "&" + productKey，取 MD5（小写十六进制） */
    private String signOf(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(params.get(key));
        }
        sb.append('&').append(productKey);
        return md5(sb.toString());
    }

    /** Base64 → DES/ECB/PKCS5Padding 解密 → UTF-8 JSON；任一步失败返回 null */
    private JSONObject decrypt(String jsonData) {
        if (jsonData == null || jsonData.isEmpty()) {
            return null;
        }
        try {
            byte[] cipherText = Base64.getDecoder().decode(jsonData);
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey(), "DES"));
            String text = new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * DES 只用密钥的前 8 个字节（Android 的实现如此）；JDK 的 SunJCE 要求恰好 8 字节，
     * 所以较长的 productKey 在这里先截断。不足 8 字节时原样交给 Cipher，解密失败即 1003。
     */
    private byte[] desKey() {
        byte[] key = productKey.getBytes(StandardCharsets.UTF_8);
        return key.length > 8 ? Arrays.copyOf(key, 8) : key;
    }

    // ------------------------------------------------------------------ 工具

    /** 解析 a=b&c=d（表单或查询串），UTF-8 URL 解码；同名取最后一个 */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(urlDecode(key), urlDecode(value));
        }
        return map;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // 非法的 % 序列：保留原文
            return s;
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendData(HttpExchange ex, JSONObject data) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("status", true);
        body.put("data", data);
        send(ex, 200, JSON_TYPE, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange ex, int id, String message) throws IOException {
        try {
            JSONObject error = new JSONObject();
            error.put("id", id);
            error.put("message", message);
            JSONObject body = new JSONObject();
            body.put("status", false);
            body.put("error", error);
            send(ex, 200, JSON_TYPE, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            sendText(ex, 500, "Internal Error: " + e);
        }
    }

    private static void sendText(HttpExchange ex, int status, String text) throws IOException {
        send(ex, status, TEXT_TYPE, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendDownload(HttpExchange ex) throws IOException {
        byte[] apk = new byte[DOWNLOAD_SIZE];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i % 251);
        }
        send(ex, 200, APK_TYPE, apk);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // 给定长度时 HttpServer 会写出 Content-Length（0 表示分块，空体要传 -1）
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 业务错误：{"status":false,"error":{"id":N,"message":"..."}} */
    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int id;

        ApiError(int id, String message) {
            super(message);
            this.id = id;
        }
    }
}
