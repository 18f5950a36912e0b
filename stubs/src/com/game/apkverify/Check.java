// 替身（stand-in）：原生校验库 libqkcheck.so 的 Java 入口 com.game.apkverify.Check 的简单替身，仅实现本项目调用到的成员。
// 调用方只在 libqkcheck.so 存在时才会用到它（本项目中从不存在）。这里不做任何真实的 APK 校验：
// getAPKCharacteristic 只算 (包名 + data) 的 MD5，getSignInfo 返回 4 个空串。
package com.game.apkverify;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Check {

    private Check() {
    }

    /** 返回 (包名 + data) 的 MD5，小写十六进制（32 位）。 */
    public static String getAPKCharacteristic(Context context, String data) {
        String source = context.getPackageName() + data;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(source.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // 每个 Java 平台都必须提供 MD5，走不到这里
            throw new IllegalStateException(e);
        }
    }

    /** 签名信息 {subject, issuer, md5, sha1}：简单替身，全部为空串。 */
    public static String[] getSignInfo(Context context) {
        return new String[]{"", "", "", ""};
    }
}
