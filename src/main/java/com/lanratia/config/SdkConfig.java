/*
 * Holds SDK-wide constants (version, tag, charset, flag and key strings) plus three mutable static
 * strings for the current SDK user id, token and extra data.
 */
package com.lanratia.config;

public final class SdkConfig {

    public static final boolean IS_DEBUG = false;

    public static final String SDK_TAG = "com_qk";

    /**
     * SDK版本
     */
    public static final String SDK_VERSION = "2.8.1";

    public static final int CHANNEL_TYPE = 1;

    /**
     * Shared across the whole process and writable by any code; these start as empty strings
     * rather than null until something assigns them.
     */
    public static String sSdkUserId = "";
    public static String sSdkToken = "";
    public static String sSdkExtra = "";

    /**
     * SDK统一用的解码格式
     */
    public static final String CHARSET = "UTF-8";

    public static final String UC_QK_DIR_NAME = "UcQkDir";

    public static final String DEVICE_ID_KEY = "device_id";

    public static final String ON_FLAG = "1";

    public static final String NULL_VALUE = "null";

    public static final String RESULT_CODE = "30001";

    public static final String BASE_LIB_NAME = "BaseLib";
}
