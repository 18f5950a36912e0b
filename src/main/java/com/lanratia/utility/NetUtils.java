package com.lanratia.utility;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;
import android.util.Log;

import com.lanratia.ex.ExUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class NetUtils {
    private static final String TAG = "BaseLib.NU";

    /** MD5摘要，小写十六进制 */
    public static String encode(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 解密加密过的配置文件：内容为Base64文本，AES/ECB/PKCS5Padding，key为DataNormalizer.buildKey()
     *
     * @return 解密后的文本，失败时为空字符串
     */
    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(content.trim(), Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "decrypt failed: " + e.toString());
            return "";
        }
    }

    /** 配置文件名前缀（quicksdk.xml） */
    public static String getConfigPrefix() {
        return "quicksdk";
    }

    public static String buildUrl(String url, HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        String separator = url.contains("?") ? "&" : "?";
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(separator).append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                separator = "&";
            }
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
        }
        return sb.toString();
    }

    /** 把服务器下发的提示按行拆开（换行或转义的\n、<br>），去掉空行 */
    public static List<String> formatContent(String content) {
        List<String> lines = new ArrayList<String>();
        for (String line : content.replace("\\n", "\n").replace("<br>", "\n").split("\n")) {
            if (line.trim().length() > 0) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** 应用名称 */
    public static String getAppName(Context context) {
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 签名的MD5，取不到时为空字符串 */
    @SuppressWarnings("deprecation")
    public static String getSignMd5(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return hex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** 电量百分比，取不到时为-1 */
    public static int getBatteryLevel(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / scale;
    }

    /** 存储卡总空间（MB） */
    public static long getSdMem() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes() / 1024 / 1024;
    }

    /** 存储卡可用空间（MB） */
    public static long getSdAvailableMem() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / 1024 / 1024;
    }
}
