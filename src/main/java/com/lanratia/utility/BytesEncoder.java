package com.lanratia.utility;

import android.util.Base64;

/** 字节的Base64编码 */
public final class BytesEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
