/*
 * Builds, signs and sends the SDK's HTTP calls to its backend, and turns the replies into
 * ApiResult objects. Many calls encrypt a parameter map into json_data with
 * ParamEncryptor.encryptParams and sign a small map with ParamEncryptor.signParams. They then POST
 * exactly three form fields (sign, product_code, json_data) through requestWithFailover, which
 * walks serverUrls starting at the last server that gave a parseable reply. A second family goes
 * through sendSignedGet, which adds common fields and a signature to the caller's map and issues a
 * GET to the dataPut host's gateway or getData path. Event reports and the real-name config fetch
 * build their URLs directly and bypass failover, while serverUrls is filled by refreshServers on
 * first use or when called from outside.
 */
package com.lanratia.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.lanratia.User;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.LevelNode;
import com.lanratia.entity.OrderInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.ex.ExUtils;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.BytesEncoder;
import com.lanratia.utility.DeviceInfo;
import com.lanratia.utility.NetUtils;
import com.lanratia.utility.ParamEncryptor;
import com.game.apkverify.Check;
import com.quickjoy.lib.jkhttp.HttpClient;
import com.quickjoy.lib.jkhttp.Parameter;
import com.quickjoy.lib.jkhttp.Request;
import com.quickjoy.lib.jkhttp.Response;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance owns its own HttpClient, server list and preferred-server index, so failover
 * progress is not shared between instances.
 */
public final class ApiClient {

    /**
     * One client with 5-second connect and read timeouts serves every request this class sends.
     */
    protected HttpClient httpClient = null;
    /**
     * Position in serverUrls of the last server whose reply parsed as an ApiResult; stored modulo
     * the list size and reused as the starting point of the next requestWithFailover call.
     */
    private int serverIndex = 0;
    /**
     * Base URLs tried in order by requestWithFailover; each API path is appended to one of these.
     * Empty until refreshServers runs.
     */
    private List<String> serverUrls = new ArrayList<>();

    public ApiClient() {

        // Each failover attempt can therefore spend up to 5000 ms connecting and 5000 ms waiting
        // for data before the next server is tried.
        httpClient = new HttpClient.Builder()
                .connectTimeout(5000)
                .readTimeout(5000)
                .build();
    }

    /**
     * POSTs the first three entries of params to apiUrl on each known server in turn, and returns
     * the first Response that is HTTP-successful and accepted by the ApiResult constructor. params
     * must hold at least three entries; extra entries are ignored. Throws if no server yields such
     * a reply.
     */
    private Response requestWithFailover(String apiUrl, RequestParam[] params) throws Exception {

        Exception ex = null;
        // Holds the last reply received, even an invalid one; it is returned only when successRes
        // has been set.
        Response res = null;
        boolean successRes = false;
        // The list is loaded lazily. If refreshServers still leaves it empty, the modulo on the
        // first iteration divides by zero and an ArithmeticException escapes before any request is
        // made.
        if (serverUrls.size() == 0) {
            this.refreshServers();
        }

        // 从上次成功的服务器开始，依次尝试每个服务器一次
        for (int currentServerIndex = serverIndex; currentServerIndex == serverIndex || currentServerIndex % serverUrls.size() != serverIndex; currentServerIndex++) {
            // The loop header lets the first pass run because the counter equals serverIndex, then
            // stops when the counter wraps back to it modulo the size, so each server is tried
            // once. Example: serverIndex 1 with three servers tries indices 1, 2 and 0 (counter
            // 3), and stops at counter 4 since 4 % 3 is 1.
            String requestUrl = serverUrls.get(currentServerIndex % serverUrls.size()) + apiUrl;
            try {
                Parameter.Builder paramBuild = new Parameter.Builder();
                // Only indices 0 to 2 are read, matching the sign, product_code, json_data triple
                // each caller here builds. A shorter array throws ArrayIndexOutOfBoundsException,
                // which the catch below treats like a failed server.
                for (int i = 0; i < 3; i++) {
                    paramBuild.addParameter(params[i].key, params[i].value);
                }
                Request request = new Request.Builder()
                        .url(requestUrl)
                        .parameter(paramBuild.build())
                        .post()
                        .build();
                res = httpClient.newCall(request).excute();
                // A non-2xx reply moves on to the next server without touching ex, so it leaves no
                // trace in the final exception.
                if (!res.isSuccessful()) {
                    continue;
                }
            } catch (Exception e) {
                // Only the most recent transport failure is kept; earlier ones are overwritten.
                ex = e;
                continue;
            }
            try {
                // 校验响应内容是否可解析
                new ApiResult<>(res);
                // Reached only if the ApiResult constructor did not throw. The parsed object is
                // discarded, and callers build their own ApiResult from the same Response.
                successRes = true;
            } catch (Exception e) {
                // 响应无效，尝试下一个服务器
            }

            if (successRes) {
                // Remember this server so the next call starts here. The modulo maps a counter
                // that ran past the end back into range, e.g. counter 3 with three servers stores
                // 0.
                serverIndex = currentServerIndex % serverUrls.size();
                break;
            }
        }

        if (!successRes) {
            // If no attempt threw and every reply was rejected, ex is null and the thrown
            // Exception carries no cause.
            throw new Exception(ex);
        }
        return res;
    }

    /**
     * Reports an event by POSTing to the dataPut host's /msg/p, with everything in the query
     * string and no form body. Returns the raw Response without parsing.
     */
    @SuppressWarnings("unused")
    private Response sendEvent(Context ctx, String eventCode, String eventParams) throws Exception {
        String url;
        String productCode = AppConfig.getInstance().getProductCode();
        // device_id is left empty only when both the storage and phone-state permissions are
        // denied and the event code equals the startup literal. Any other event, or either
        // permission granted, takes the branch that reads DeviceInfo.
        if ((ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
                && eventCode.equals("程序启动")) {
            // eventCode and eventParams are URL-encoded with the one-argument URLEncoder.encode;
            // product code and channel type are appended as they are.
            url = AppConfig.getInstance().getConfigValue("dataPut")
                    + "/msg/p?product_code=" + productCode
                    + "&device_id=" + ""
                    + "&channel_code=" + AppConfig.getInstance().getChannelType()
                    + "&eventCode=" + URLEncoder.encode(eventCode)
                    + "&eventParams=" + URLEncoder.encode(eventParams);
        } else {
            url = AppConfig.getInstance().getConfigValue("dataPut")
                    + "/msg/p?product_code=" + productCode
                    + "&device_id=" + DeviceInfo.getInstance(ctx).getDeviceId()
                    + "&channel_code=" + AppConfig.getInstance().getChannelType()
                    + "&eventCode=" + URLEncoder.encode(eventCode)
                    + "&eventParams=" + URLEncoder.encode(eventParams);
        }
        Request request = new Request.Builder()
                .url(url)
                .post()
                .build();
        return httpClient.newCall(request).excute();
    }

    /**
     * Adds common fields and a signature to the caller's map, then sends them as a GET query. The
     * map is modified in place, so callers that reuse it afterwards see productCode, action, time,
     * sign and the other added keys.
     */
    private Response sendSignedGet(Context ctx, String action, HashMap<String, String> map, boolean isGateWay) throws Exception {
        String productCode = AppConfig.getInstance().getProductCode();
        DeviceInfo.getInstance(ctx);
        map.put("productCode", productCode);
        map.put("action", action);
        map.put("channelCode", AppConfig.getInstance().getChannelType() + "");
        // Current time in milliseconds as a decimal string. Because sign covers it, the signature
        // differs on every request even for identical input.
        map.put("time", System.currentTimeMillis() + "");
        map.put("sdkVersion", AppConfig.getInstance().getSdkVersion());
        map.put("channelVersion", AppConfig.getInstance().getChannelSdkVersion());
        map.put("gameVersion", "1");
        map.put("deviceId", "1");
        // The signature is computed after every other field is in place and before sign itself is
        // added, so it covers the full parameter set. A field put after this line would be sent
        // unsigned.
        map.put("sign", ParamEncryptor.signParams(map));
        Response response;
        // isGateWay picks /api/gateway. False picks /api/getData, which only submitUserInfo uses,
        // for checkRealnamePay.
        if (isGateWay) {
            Request request = new Request.Builder()
                    .url(NetUtils.buildUrl(AppConfig.getInstance().getConfigValue("dataPut") + "/api/gateway", map))
                    .get()
                    .build();
            response = httpClient.newCall(request).excute();
        } else {
            Request request = new Request.Builder()
                    .url(NetUtils.buildUrl(AppConfig.getInstance().getConfigValue("dataPut") + "/api/getData", map))
                    .get()
                    .build();
            response = httpClient.newCall(request).excute();
        }
        return response;
    }

    @SuppressWarnings("unused")
    private static Response nullResponse() throws Exception {
        return null;
    }

    /**
     * Performs the same field additions and signing as the gateway branch of sendSignedGet, but
     * returns the finished URL instead of sending it. The caller's map is modified in the same
     * way.
     */
    @SuppressWarnings("unused")
    private static String buildGatewayUrl(Context ctx, String action, HashMap<String, String> map) {

        String gatewayUrl = AppConfig.getInstance().getConfigValue("dataPut") + "/api/gateway";
        String productCode = AppConfig.getInstance().getProductCode();
        DeviceInfo.getInstance(ctx);
        map.put("productCode", productCode);
        map.put("action", action);
        map.put("channelCode", AppConfig.getInstance().getChannelType() + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("sdkVersion", AppConfig.getInstance().getSdkVersion());
        map.put("channelVersion", AppConfig.getInstance().getChannelSdkVersion());
        map.put("gameVersion", "1");
        map.put("deviceId", "1");
        map.put("sign", ParamEncryptor.signParams(map));

        return NetUtils.buildUrl(gatewayUrl, map);
    }

    /**
     * Rebuilds serverUrls from configuration: the configured API servers, with any servers listed
     * by the remote IP config file placed in front of them. serverIndex is left as it was.
     */
    public final void refreshServers() {

        this.serverUrls.clear();
        this.serverUrls.addAll(AppConfig.getInstance().getAPIServers());
        String serverIPConfigURL = AppConfig.getInstance().getServerIPConfigURL();
        // The remote list is fetched only when the config URL is non-empty and starts with http,
        // which also admits https.
        if (!TextUtils.isEmpty(serverIPConfigURL) && serverIPConfigURL.startsWith("http")) {
            // The file name is the product code and channel type joined by a hyphen, e.g. product
            // P1 and channel 5 give base + /P1-5.html.
            serverIPConfigURL += "/" + AppConfig.getInstance().getProductCode() +
                    "-" + AppConfig.getInstance().getChannelType() +
                    ".html";
            try {
                Request request = new Request.Builder()
                        .url(serverIPConfigURL)
                        .get()
                        .build();
                Response response = httpClient.newCall(request).excute();
                // The file body is expected to be a JSON array of base URL strings; anything else
                // throws into the catch below.
                JSONArray jsArrServer = response.asJsonArray();
                // Walking backwards and inserting at index 0 keeps the remote order, ahead of the
                // configured servers. Config [A, B] and remote [X, Y] give [Y, A, B] after i = 1
                // and [X, Y, A, B] after i = 0.
                for (int i = jsArrServer.length() - 1; i >= 0; i--) {
                    this.serverUrls.add(0, jsArrServer.getString(i));
                }
            } catch (Exception e) {
                // A network or JSON failure is only logged. The configured servers stay, along
                // with any remote entries inserted before the failure.
                ExUtils.printThrowableInfo(e);
            }
        }
    }

    /**
     * Sends an init request through the encrypt, sign and failover path and parses the reply; the
     * ApiResult constructor can throw if the reply does not parse.
     */
    @SuppressWarnings("unused")
    private ApiResult<JSONObject> init(Context ctx) throws Exception {

        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("os_language", 1);
        map.put("ismobiledevice", 1);
        map.put("imei", 1);
        map.put("imsi", 1);
        map.put("wifimac", 1);
        map.put("country_code", 1);
        map.put("bluetooth_mac", "");
        map.put("gameName", NetUtils.getAppName(ctx));
        map.put("push_token", "");
        map.put("is_jailbroken", 1);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        // The signature covers exactly product_code and the encrypted json_data, so it can only be
        // computed after encryption.
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        // The three fields go in an array because requestWithFailover reads indices 0 to 2 by
        // position.
        Response res = this.requestWithFailover("/v1/api/init", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    @SuppressWarnings("unused")
    private static ApiResult<JSONObject> reportDeviceInfo(Context ctx) throws Exception {

        DeviceInfo deviceInfo = DeviceInfo.getInstance(ctx);

        // 构建JSON参数
        HashMap<String, String> map = new HashMap<>();
        map.put("os_language", deviceInfo.getOsLanguage() + "");
        map.put("country_code", deviceInfo.getCountryCode() + "");
        map.put("ismobiledevice", deviceInfo.isMobile() + "");
        map.put("dmiid", BytesEncoder.encode(deviceInfo.getImei().getBytes()) + "");
        map.put("imiid", BytesEncoder.encode(deviceInfo.getImsi().getBytes()) + "");
        map.put("wmcid", BytesEncoder.encode(deviceInfo.getWifiMac().getBytes()));
        map.put("bt_mac", "");
        map.put("push_token", "");
        map.put("is_jailbroken", deviceInfo.isRoot() + "");
        map.put("channel_code", AppConfig.getInstance().getChannelType() + "");
        map.put("platform", "1");
        map.put("device_id", deviceInfo.getDeviceId() + "");
        map.put("device_os", deviceInfo.getOsName() + "");
        map.put("device_os_v", deviceInfo.getOsVersion() + "");
        map.put("device_name", deviceInfo.getDeviceModel() + "");
        map.put("qkmid", "0");
        map.put("gameName", NetUtils.getAppName(ctx));
        map.put("sdk_v", AppConfig.getInstance().getSdkVersion());
        map.put("sdk_sub_v", AppConfig.getInstance().getSdkSubVersion());
        map.put("channel_sdk_v", AppConfig.getInstance().getChannelSdkVersion());
        map.put("product_v", AppConfig.getInstance().getProductVersionCode() + "");
        map.put("session_id", AppConfig.getInstance().getSessionID() + "");
        map.put("debug", (AppConfig.getInstance().getDebugMode() ? 1 : 0) + "");
        map.put("screen_height", deviceInfo.getScreenHeight() + "");
        map.put("screen_width", deviceInfo.getScreenWidth() + "");
        map.put("dpi", deviceInfo.getDensity() + "");
        map.put("net_type", AppConfig.getInstance().getNetType() + "");
        map.put("time", System.currentTimeMillis() + "");
        map.put("package_name", ctx.getPackageName());
        map.put("sign_md5", NetUtils.getSignMd5(ctx) + "");
        map.put("oaid", AppConfig.getInstance().getOaid());
        return new ApiResult<>(null);
    }

    /**
     * Fetches the real-name check configuration for this product and channel with a single GET. No
     * failover or parsing is applied, and the raw Response is returned for the caller to read.
     */
    public final Response fetchRealNameConfig() throws Exception {

        String realNameConfig = AppConfig.getInstance().getConfigValue("trueNameCheck");
        // An empty trueNameCheck config value falls back to a built-in base host.
        if (realNameConfig.equals("")) {
            realNameConfig = "http://configcdn.example";
        }
        // Unlike refreshServers, product code and channel type form two path segments: base +
        // /P1/5.html for product P1 and channel 5.
        realNameConfig += "/"
                + AppConfig.getInstance().getProductCode()
                + "/"
                + AppConfig.getInstance().getChannelType() + ".html";
        Log.d("BaseLib", "realNameConfig: " + realNameConfig);
        Request request = new Request.Builder()
                .url(realNameConfig)
                .get()
                .build();
        return httpClient.newCall(request).excute();
    }

    /**
     * Builds the login verification payload, adding APK signature data when it can, and sends it
     * through requestWithFailover to /v2/users/checkLogin.
     */
    public final ApiResult<JSONObject> checkLogin(Context ctx, String uid, String userName, String token) throws Exception {


        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", userName);
        map.put("token", token);
        // One timestamp is both sent as check_time and appended to uid as the input to
        // Check.getAPKCharacteristic, so both values refer to the same moment.
        String check_time = String.valueOf(System.currentTimeMillis());
        map.put("check_time", check_time);
        // 存在校验库时附加签名信息
        if (new File(ctx.getApplicationInfo().nativeLibraryDir + File.separator + "libqkcheck.so").exists()) {
            try {
                String certificates = Check.getAPKCharacteristic(ctx, uid + check_time);
                // Left-pads the characteristic with zeros to 32 characters. A 30-character result
                // gets 00 in front; a result of 32 or more characters gets none, because padLength
                // is then zero or negative.
                int padLength = 32 - certificates.length();
                String zeroPadding = "";
                for (int i = 0; i < padLength; i++) {
                    zeroPadding = zeroPadding + "0";
                }
                certificates = zeroPadding + certificates;
                map.put("certificates", certificates);
                // getSignInfo is read by position: indices 0 to 3 become the subject, issuer, MD5
                // and SHA-1 fields.
                String[] signInfo = Check.getSignInfo(ctx);
                map.put("signSubject", signInfo[0]);
                map.put("signIssuer", signInfo[1]);
                map.put("signMd5", signInfo[2]);
                map.put("sign_sha1", signInfo[3]);
            } catch (Exception e) {
                // A failure here is only logged. Fields put before the failure stay in the map,
                // the rest are absent, and the request is still sent.
                Log.e("BaseLib", e.toString());
            }
        } else {
            // Without the library, certificates carries the four-letter string null rather than a
            // JSON null, and the signature fields are empty strings.
            map.put("certificates", "null");
            map.put("signSubject", "");
            map.put("signIssuer", "");
            map.put("signMd5", "");
            map.put("sign_sha1", "");
        }

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/checkLogin", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Reports role info by one of two routes, chosen by the stopDataCount config value. When it is
     * 1, the encrypted failover POST is used; otherwise a signed gateway GET with action role.
     */
    public final ApiResult<JSONObject> uploadRoleInfo(Context ctx, String uid, String userName, GameRoleInfo roleInfo) throws Exception {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("username", userName);
        map.put("serverID", roleInfo.getServerID());
        map.put("serverName", roleInfo.getServerName());
        map.put("gameRoleName", roleInfo.getGameRoleName());
        map.put("gameRoleID", roleInfo.getGameRoleID());
        map.put("gameRoleBalance", roleInfo.getGameBalance());
        map.put("vipLevel", roleInfo.getVipLevel());
        map.put("gameRoleLevel", roleInfo.getGameRoleLevel());
        map.put("partyName", roleInfo.getPartyName());
        map.put("partyId", roleInfo.getPartyId());
        map.put("roleCreateTime", roleInfo.getRoleCreateTime());
        map.put("gameRoleGender", roleInfo.getGameRoleGender());
        map.put("gameRolePower", roleInfo.getGameRolePower());
        map.put("partyRoleId", roleInfo.getPartyRoleId());
        map.put("partyRoleName", roleInfo.getPartyRoleName());
        map.put("professionId", roleInfo.getProfessionId());
        map.put("profession", roleInfo.getProfession());

        if (AppConfig.getInstance().getConfigValue("stopDataCount").equals("1")) {
            // 构建JSON参数
            HashMap<String, Object> mapR = new HashMap<>();
            // encryptParams takes a HashMap of String to Object, so the String map is copied entry
            // by entry.
            for (String key : map.keySet()) {
                mapR.put(key, map.get(key));
            }
            // 加密参数
            String json_data = ParamEncryptor.encryptParams(ctx, mapR);

            // 签名参数
            String productCode = AppConfig.getInstance().getProductCode();
            HashMap<String, String> mapSign = new HashMap<>();
            mapSign.put("product_code", productCode);
            mapSign.put("json_data", json_data);
            String sign = ParamEncryptor.signParams(mapSign);

            // 构建请求
            RequestParam[] params = new RequestParam[]{
                    new RequestParam("sign", sign),
                    new RequestParam("product_code", productCode),
                    new RequestParam("json_data", json_data)
            };
            // Same endpoint as uploadGameRole, but with camelCase keys instead of snake_case ones.
            Response res = this.requestWithFailover("/v1/users/updateGameRoleInfo", params);

            // 返回结果
            return new ApiResult<>(res);
        }

        // sendSignedGet adds the common fields and sign to map before sending.
        Response res = sendSignedGet(ctx, "role", map, true);
        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Sends uid, realStatus and age as a signed GET. checkRealnamePay goes to /api/getData; every
     * other action goes to /api/gateway under its own name.
     */
    public final ApiResult<JSONObject> submitUserInfo(Context ctx, UserInfo userInfo, String action) throws Exception {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userInfo.getUID());
        map.put("realStatus", userInfo.getRealName());
        map.put("age", userInfo.getAge() + "");
        ApiResult<JSONObject> result;
        if (action.equals("checkRealnamePay")) {
            Response res = sendSignedGet(ctx, "checkRealnamePay", map, false);
            result = new ApiResult<>(res);
        } else {
            Response res = sendSignedGet(ctx, action, map, true);
            result = new ApiResult<>(res);
        }

        return result;
    }

    /**
     * Passes the caller's map straight to sendSignedGet, so the map comes back holding the added
     * common fields and sign.
     */
    public final ApiResult<JSONObject> postAction(Context ctx, HashMap<String, String> map, String action) throws Exception {

        Response res = sendSignedGet(ctx, action, map, true);
        return new ApiResult<>(res);
    }

    /**
     * Sends role info with snake_case keys, including the login token, through the encrypted
     * failover POST. It uses the same endpoint as uploadRoleInfo when stopDataCount is 1.
     */
    @Deprecated
    public final ApiResult<JSONObject> uploadGameRole(Context ctx, String uid, String userName, String token, GameRoleInfo roleInfo) throws Exception {

        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", userName);
        map.put("token", token);
        map.put("server_id", roleInfo.getServerID());
        map.put("server_name", roleInfo.getServerName());
        map.put("game_role_name", roleInfo.getGameRoleName());
        map.put("game_role_id", roleInfo.getGameRoleID());
        map.put("game_role_balance", roleInfo.getGameBalance());
        map.put("vip_level", roleInfo.getVipLevel());
        map.put("game_role_level", roleInfo.getGameRoleLevel());
        map.put("party_name", roleInfo.getPartyName());

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v1/users/updateGameRoleInfo", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    @SuppressWarnings("unused")
    private static ApiResult<JSONObject> reportLevelEvent(String uid, String username, GameRoleInfo roleInfo, String sceneName, LevelNode type, String desc) throws Exception {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("username", username);
        map.put("serverID", roleInfo.getServerID());
        map.put("serverName", roleInfo.getServerName());
        map.put("gameRoleName", roleInfo.getGameRoleName());
        map.put("gameRoleID", roleInfo.getGameRoleID());
        map.put("vipLevel", roleInfo.getVipLevel());
        map.put("gameRoleLevel", roleInfo.getGameRoleLevel());
        map.put("gameRoleBalance", roleInfo.getGameBalance());
        map.put("sceneName", sceneName);
        map.put("type", type.toString());
        map.put("desc", desc);
        return new ApiResult<>(null);
    }

    @SuppressWarnings("unused")
    private static ApiResult<JSONObject> reportRoleMessage(String uid, String userName, GameRoleInfo roleInfo, String message) throws Exception {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("username", userName);
        map.put("serverID", roleInfo.getServerID());
        map.put("serverName", roleInfo.getServerName());
        map.put("gameRoleName", roleInfo.getGameRoleName());
        map.put("gameRoleID", roleInfo.getGameRoleID());
        map.put("gameRoleBalance", roleInfo.getGameBalance());
        map.put("vipLevel", roleInfo.getVipLevel());
        map.put("gameRoleLevel", roleInfo.getGameRoleLevel());
        map.put("partyName", roleInfo.getPartyName());
        map.put("message", BytesEncoder.encode(message.getBytes()));
        return new ApiResult<>(null);
    }

    /**
     * Creates an order. Order fields and payParams go into the encrypted map, role info is nested
     * as an encoded JSON string, and the result comes from /v1/order/orderpay via failover.
     */
    public final ApiResult<JSONObject> payOrder(Context ctx, String uid, String userName, String token,
                                                OrderInfo orderInfo, GameRoleInfo roleInfo, String payParams) throws Exception {


        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", userName);
        map.put("token", token);
        map.put("goods_id", orderInfo.getGoodsID());
        map.put("goods_name", orderInfo.getGoodsName());
        map.put("goods_desc", orderInfo.getGoodsDesc());
        map.put("cp_order_id", orderInfo.getCpOrderID());
        map.put("price", orderInfo.getPrice());
        map.put("count", orderInfo.getCount());
        map.put("amount", orderInfo.getAmount());
        map.put("callback_url", orderInfo.getCallbackUrl());
        map.put("extras_params", orderInfo.getExtrasParams());
        map.put("external_params", orderInfo.getExternalParams());

        // Role info is built as its own JSONObject and serialized, so it travels as one string
        // field inside json_data rather than as separate keys.
        JSONObject objRoleInfo = new JSONObject();
        objRoleInfo.put("server_id", roleInfo.getServerID());
        objRoleInfo.put("server_name", roleInfo.getServerName());
        objRoleInfo.put("game_role_name", roleInfo.getGameRoleName());
        objRoleInfo.put("game_role_id", roleInfo.getGameRoleID());
        objRoleInfo.put("game_role_balance", roleInfo.getGameBalance());
        objRoleInfo.put("vip_level", roleInfo.getVipLevel());
        objRoleInfo.put("game_role_level", roleInfo.getGameRoleLevel());
        objRoleInfo.put("party_name", roleInfo.getPartyName());
        // The JSON text is turned into bytes with getBytes, which uses the platform default
        // charset, before BytesEncoder encodes it.
        map.put("game_role_info", BytesEncoder.encode(objRoleInfo.toString().getBytes()));

        map.put("pay_params", payParams);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v1/order/orderpay", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Forwards the YSDK balance query parameters unchanged, under the lowercase keys shown,
     * through the encrypted failover POST to /v2/order/ysdkCoins.
     */
    public final ApiResult<JSONObject> queryYsdkCoins(Context ctx,
                                                      String openId, String openKey, String payToken,
                                                      String appId, String ts, String pf, String pfKey,
                                                      String zoneId, String usertype) throws Exception {


        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("openkey", openKey);
        map.put("pay_token", payToken);
        map.put("appid", appId);
        map.put("ts", ts);
        map.put("pf", pf);
        map.put("pfkey", pfKey);
        map.put("zoneid", zoneId);
        map.put("usertype", usertype);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/order/ysdkCoins", params);

        // 返回结果
        return new ApiResult<>(res);

    }

    /**
     * Same pattern as queryYsdkCoins, with the order id added and no pay token, appid or ts, sent
     * to /v2/order/ysdkPays.
     */
    public final ApiResult<JSONObject> queryYsdkPays(Context ctx, String orderId, String openId, String openKey,
                                                     String pf, String pfKey, String zoneId, String usertype) throws Exception {

        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("openid", openId);
        map.put("openkey", openKey);
        map.put("pf", pf);
        map.put("pfkey", pfKey);
        map.put("zoneid", zoneId);
        map.put("usertype", usertype);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/order/ysdkPays", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Posts crash details, plus memory and CPU values from DeviceInfo, through the encrypted
     * failover path to /v2/users/postCrashData. Visible only within the package.
     */
    @SuppressWarnings("unused")
    @Deprecated
    ApiResult<JSONObject> postCrashData(Context ctx, String uid, String userName, String roleName,
                                                String eType, String eTrace, String eNum, String crashNode, String isCrash) throws Exception {

        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("user_name", userName);
        map.put("roleName", roleName);
        map.put("eType", eType);
        map.put("eTrace", eTrace);
        map.put("eNum", eNum);
        // DeviceInfo values are put as returned, without string conversion, since this map holds
        // Objects.
        map.put("crashMem", DeviceInfo.getInstance(ctx).getAvailMem());
        map.put("crashNode", crashNode);
        map.put("totalMem", DeviceInfo.getInstance(ctx).getTotalMem());
        map.put("cpuName", DeviceInfo.getInstance(ctx).getCpuType());
        map.put("isCrash", isCrash);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/postCrashData", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    @SuppressWarnings("unused")
    private static ApiResult<JSONObject> buildCrashReport(Context ctx, String uid, String userName, String roleId, String roleName,
                                                          String eType, String eTrace, String crashNode, String isCrash) throws Exception {

        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("username", userName);
        map.put("gameRoleName", roleName);
        map.put("gameRoleID", roleId);
        map.put("cpuName", DeviceInfo.getInstance(ctx).getCpuType());
        map.put("netType", AppConfig.getInstance().getNetType() + "");
        map.put("deviceName", DeviceInfo.getInstance(ctx).getDeviceModel());
        map.put("deviceOsVersion", DeviceInfo.getInstance(ctx).getOsVersion());
        map.put("screenHeight", DeviceInfo.getInstance(ctx).getScreenHeight() + "");
        map.put("screenWidth", DeviceInfo.getInstance(ctx).getScreenWidth() + "");
        map.put("batteryLevel", NetUtils.getBatteryLevel(ctx) + "");
        map.put("sdMem", NetUtils.getSdMem() + "");
        map.put("sdAvailableMem", NetUtils.getSdAvailableMem() + "");
        map.put("totalMem", DeviceInfo.getInstance(ctx).getTotalMem() + "");
        map.put("crashMem", DeviceInfo.getInstance(ctx).getAvailMem() + "");
        map.put("crashNode", crashNode);
        map.put("eType", eType);
        map.put("eTrace", BytesEncoder.encode(eTrace.getBytes()));
        map.put("isCrash", isCrash);
        return new ApiResult<>(null);
    }

    @SuppressWarnings("unused")
    private static ApiResult<JSONObject> reportCurrentUser() throws Exception {

        // When User holds no UserInfo, uid and username both fall back to the literal default.
        UserInfo userInfo = User.getInstance().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        if (userInfo != null) {
            map.put("uid", userInfo.getUID());
            map.put("username", userInfo.getUserName());
        } else {
            map.put("uid", "default");
            map.put("username", "default");
        }
        return new ApiResult<>(null);
    }

    /**
     * Asks for version information with an empty encrypted payload; only product_code identifies
     * the caller.
     */
    public final ApiResult<JSONObject> checkVersion(Context ctx) throws Exception {

        String productCode = AppConfig.getInstance().getProductCode();
        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        HashMap<String, String> mapSign = new HashMap<>();
        // Here the signature covers product_code alone: json_data is sent but is not part of the
        // signed map, unlike checkLogin and payOrder. getRoleData, getDeviceUser and
        // bindPlatformUser sign the same way.
        mapSign.put("product_code", productCode);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/checkVersion", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Queries data for one role, identified by user id and game role id, through the encrypted
     * failover POST.
     */
    public final ApiResult<JSONObject> getRoleData(Context ctx, String userId, String gameRoleId) throws Exception {

        String productCode = AppConfig.getInstance().getProductCode();
        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("game_role_id", gameRoleId);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/getRoleData", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Looks up the user bound to this device. As in checkVersion, the payload is an empty
     * encrypted map.
     */
    public final ApiResult<JSONObject> getDeviceUser(Context ctx) throws Exception {

        String productCode = AppConfig.getInstance().getProductCode();
        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/getdeviceuser", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Links uid to an account on another platform; platform is sent under the key
     * platform_channel.
     */
    public final ApiResult<JSONObject> bindPlatformUser(Context ctx, String uid, String platformUid, String platform) throws Exception {

        String productCode = AppConfig.getInstance().getProductCode();
        // 构建JSON参数
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("platform_uid", platformUid);
        map.put("platform_channel", platform);

        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, map);

        // 签名参数
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        Response res = this.requestWithFailover("/v2/users/bindPlatformUser", params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * General form of the encrypt, sign and failover path. The caller supplies the payload map and
     * the API path, and the signature covers product_code and json_data.
     */
    public final ApiResult<JSONObject> postParams(Context ctx, String url, HashMap<String, Object> paramsMap) throws Exception {


        // 加密参数
        String json_data = ParamEncryptor.encryptParams(ctx, paramsMap);

        // 签名参数
        String productCode = AppConfig.getInstance().getProductCode();
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("product_code", productCode);
        mapSign.put("json_data", json_data);
        String sign = ParamEncryptor.signParams(mapSign);

        // 构建请求
        RequestParam[] params = new RequestParam[]{
                new RequestParam("sign", sign),
                new RequestParam("product_code", productCode),
                new RequestParam("json_data", json_data)
        };
        // url must be a path rather than a full URL, since requestWithFailover prefixes it with
        // each serverUrls entry.
        Response res = this.requestWithFailover(url, params);

        // 返回结果
        return new ApiResult<>(res);
    }

    /**
     * Same URL building and POST as sendEvent, without failover, but wraps the reply in an
     * ApiResult whose constructor can throw if the reply does not parse.
     */
    public final ApiResult<JSONObject> sendEventWithResult(Context ctx, String code, String params) throws Exception {

        String url;
        String productCode = AppConfig.getInstance().getProductCode();
        // The device id is blanked only when both permissions are denied and code is the startup
        // literal.
        if ((ContextCompat.checkSelfPermission(ctx, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(ctx, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) && (code.equals("程序启动"))) {
            url = AppConfig.getInstance().getConfigValue("dataPut") + "/msg/p?product_code=" + productCode + "&device_id=" + "" + "&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        } else {
            url = AppConfig.getInstance().getConfigValue("dataPut") + "/msg/p?product_code=" + productCode + "&device_id=" + DeviceInfo.getInstance(ctx).getDeviceId() + "&channel_code=" + AppConfig.getInstance().getChannelType() + "&eventCode=" + URLEncoder.encode(code) + "&eventParams=" + URLEncoder.encode(params);
        }
        // 构建请求
        Request request = new Request.Builder()
                .url(url)
                .post()
                .build();
        Response res = httpClient.newCall(request).excute();

        return new ApiResult<>(res);
    }
}
