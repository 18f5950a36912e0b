/*
 * Builds signed or encrypted request parameters. encryptParams gathers AppConfig values, device
 * and screen fields fixed at 1, app identity, the time and the caller's entries into one JSON
 * object, DES-encrypts its text with the product key and returns it through BytesEncoder.
 * signParams turns a string map into a sorted key=value query through buildQueryString, appends
 * the same product key and hashes it with NetUtils.encode. Both rely on the AppConfig singleton
 * already holding the product key, and encryptParams logs its failures rather than throwing.
 */
package com.lanratia.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanratia.ex.ExUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class ParamEncryptor {

    private static final String LOG_TAG = "BaseLib ARU";

    /**
     * 传入的HashMap参数进行排序并且拼接成Key＝Value的字符串
     * @param mapParams 需要拼接的参数集
     * @return 以&连接的Key＝Value字符串
     */
    private static String buildQueryString(HashMap< String, String > mapParams) {
        // Keys are sorted in natural String order so a map gives the same string whatever the
        // HashMap iteration order is, e.g. {b=2, a=1} gives a=1&b=2.
        List< String > keys = new ArrayList< String >(mapParams.keySet());
        Collections.sort(keys);

        String queryString = "";
        for(int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = mapParams.get(key);
            // The last pair gets no trailing &; an empty map returns an empty string, and a null
            // value is appended as the text null.
            if(i == keys.size() - 1) {
                queryString += key + "=" + value;
            } else {
                queryString += key + "=" + value + "&";
            }
        }
        return queryString;
    }

    /**
     * 把一些参数收集到Json中，然后进行DES加密，供服务器进行识别
     *
     * @param context 上下文，为空时返回空字符串
     * @param mapParams
     *            需要附加的参数集，以HashMap结构存储输入
     */
    public static String encryptParams(Context context, HashMap< String, Object > mapParams) {

        //如果传入的context是空的，就报错并且返回空
        if(context == null) {
            // A null context stops here, before any JSON or cipher work is done.
            Log.e(LOG_TAG, "ga context is null, return");
            return "";
        }

        //初始化Json对象用来包装加密的字段名和字段值
        JSONObject jsonObject = new JSONObject();

        try {
            //当前SDK的渠道标识
            jsonObject.put("channel_code", AppConfig.getInstance().getChannelType());
            //平台参数
            jsonObject.put("platform", 1);
            //设备相关参数，固定为1
            jsonObject.put("device_id", 1);
            jsonObject.put("device_os", 1);
            jsonObject.put("device_os_v", 1);
            jsonObject.put("device_name", 1);
            jsonObject.put("imei", 1);
            jsonObject.put("mid", 1);
            //游戏名
            jsonObject.put("gameName", NetUtils.getAppName(context));
            //SDK VERSION
            jsonObject.put("sdk_v", AppConfig.getInstance().getSdkVersion());
            //SDK SUB VERSION
            jsonObject.put("sdk_sub_v", AppConfig.getInstance().getSdkSubVersion());
            //CHANNEL SDK VERSION
            jsonObject.put("channel_sdk_v", AppConfig.getInstance().getChannelSdkVersion());
            //PRODUCT VERSION
            jsonObject.put("product_v", AppConfig.getInstance().getProductVersionCode());
            //SESSION ID
            jsonObject.put("session_id", AppConfig.getInstance().getSessionID());
            //是否在调试模式
            jsonObject.put("debug", AppConfig.getInstance().getDebugMode() ? 1 : 0);
            //屏幕和网络参数，固定为1
            jsonObject.put("screen_height", 1);
            jsonObject.put("screen_width", 1);
            jsonObject.put("dpi", 1);
            jsonObject.put("net_type", 1);

            //客户端时间，毫秒级
            jsonObject.put("time", System.currentTimeMillis());
            //游戏包名
            jsonObject.put("package_name", context.getPackageName());
            //游戏签名
            jsonObject.put("sign_md5", NetUtils.getSignMd5(context));
            //OAID，固定为1
            jsonObject.put("oaid", 1);

            //把传入的参数也加入进去
            Iterator< String > iterator = mapParams.keySet().iterator();
            // Caller entries are put last, so a key equal to a built-in field such as time
            // replaces it; a null map throws here and is caught below, leaving only the built-in
            // fields.
            while(iterator.hasNext()) {
                String key = iterator.next();
                jsonObject.put(key, mapParams.get(key));
            }

        } catch(Exception e) {
            //打Log即可
            Log.e(LOG_TAG, "ga Exception");
            // A failure while filling the object is only logged, and encryption still runs on
            // whatever fields were put before it.
            ExUtils.printThrowableInfo(e);
        }

        String jsonstr = jsonObject.toString();

        // The result stays empty unless doFinal and encoding succeed, so any exception in this
        // block returns an empty string.
        String encrypted = "";
        try {
            String keyStr = AppConfig.getInstance().getProductKey();
            // getBytes uses the platform default charset, and a DES key needs at least 8 bytes, so
            // a shorter or null product key throws and is caught below.
            SecretKey key = new SecretKeySpec(keyStr.getBytes(), "DES");
            // ECB uses no IV, so the same JSON and key always give the same output; PKCS5 padding
            // fills the text to a multiple of 8 bytes.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            //初始模式，就是为加密状态
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encryptedBytes = cipher.doFinal(jsonstr.getBytes());
            encrypted = BytesEncoder.encode(encryptedBytes);

            if(encrypted == null || TextUtils.isEmpty(encrypted)) {
                Log.e(LOG_TAG, "ga error");
            }
        } catch(Exception e) {
            Log.e(LOG_TAG, "ga des Exception = " + e.getMessage());
            ExUtils.printThrowableInfo(e);
        }

        return encrypted;
    }

    /**
     * 把所有的需要签名的数据签上名
     *
     * @param mapSign 进行签名的HashMap < String, String >结构
     */
    public static String signParams(HashMap< String, String > mapSign) {

        //排序并且拼接
        String preSign = buildQueryString(mapSign);
        //然后在拼接的结果后面加上productKey
        preSign += "&" + AppConfig.getInstance().getProductKey();

        //做MD5签名算法，得出结果
        String sign = NetUtils.encode(preSign);
        // With product key K, {b=2, a=1} is hashed as a=1&b=2&K, and an empty map gives & followed
        // by K; an empty hash is only logged and still returned.
        if(TextUtils.isEmpty(sign)) {
            Log.e(LOG_TAG, "gs error sRet = " + sign);
        }

        return sign;
    }
}
