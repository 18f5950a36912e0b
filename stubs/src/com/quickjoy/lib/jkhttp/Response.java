// 替身（stand-in）：厂商 HTTP 库 com.quickjoy.lib.jkhttp 的 Response 最小替身，仅实现本项目调用到的成员。
package com.quickjoy.lib.jkhttp;

import org.json.JSONArray;
import org.json.JSONException;

/** HTTP 响应：状态码和（UTF-8 解码后的）响应体。 */
public final class Response {

    private final int code;
    private final String body;

    Response(int code, String body) {
        this.code = code;
        this.body = body == null ? "" : body;
    }

    /** 状态码为 2xx 时为 true。 */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** 响应体文本（UTF-8）；状态码 >= 400 时为错误流的内容。 */
    public String asString() {
        return body;
    }

    /** 把响应体解析为 JSON 数组。 */
    public JSONArray asJsonArray() throws JSONException {
        return new JSONArray(body);
    }
}
