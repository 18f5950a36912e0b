package com.lanratia.net;

import com.quickjoy.lib.jkhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器接口的结果：{"status":true,"data":{...}} 或 {"status":false,"error":{"id":N,"message":"..."}}
 * 内容不是这样的结果时构造即抛出异常
 */
public final class ApiResult<T> {
    private final boolean ok;
    private final T data;
    private final int errorCode;
    private final String errorMessage;

    @SuppressWarnings("unchecked")
    public ApiResult(Response response) throws Exception {
        String body = response.asString();
        JSONObject json = new JSONObject(body);
        if (!json.has("status")) {
            throw new JSONException("not an api result: " + body);
        }
        this.ok = json.getBoolean("status");
        this.data = (T) json.optJSONObject("data");
        JSONObject error = json.optJSONObject("error");
        this.errorCode = error == null ? 0 : error.optInt("id");
        this.errorMessage = error == null ? "" : error.optString("message");
    }

    public boolean isOk() {
        return ok;
    }

    public T getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
