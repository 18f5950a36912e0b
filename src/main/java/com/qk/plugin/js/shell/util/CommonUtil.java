package com.qk.plugin.js.shell.util;

import android.content.Context;
import android.util.Log;

import com.lanratia.utility.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {
    private static final String TAG = "jsShell.cu";

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    /** 读取assets中的文件内容 */
    public static String getContent(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** 解密配置文件，与SDK读取配置时的解密相同 */
    public static String decrypt(String content, String key) {
        return NetUtils.decrypt(content, key);
    }
}
