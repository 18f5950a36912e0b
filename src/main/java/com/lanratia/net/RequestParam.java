package com.lanratia.net;

/** 请求参数的键值对 */
public final class RequestParam {
    public final String key;
    public final String value;

    public RequestParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
