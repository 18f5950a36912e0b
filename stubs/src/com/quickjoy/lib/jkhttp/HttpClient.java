// 替身（stand-in）：厂商 HTTP 库 com.quickjoy.lib.jkhttp 的 HttpClient 最小替身，仅实现本项目调用到的成员。
// 用 HttpURLConnection 发出真实的 HTTP 请求。
package com.quickjoy.lib.jkhttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public final class HttpClient {

    private final int connectTimeout;
    private final int readTimeout;

    private HttpClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public Call newCall(Request request) {
        if (request == null) {
            throw new IllegalArgumentException("request 为 null");
        }
        return new Call(this, request);
    }

    public static final class Builder {

        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder() {
        }

        /** 连接超时（毫秒），0 表示不限。 */
        public Builder connectTimeout(int ms) {
            if (ms < 0) {
                throw new IllegalArgumentException("connectTimeout < 0: " + ms);
            }
            this.connectTimeout = ms;
            return this;
        }

        /** 读取超时（毫秒），0 表示不限。 */
        public Builder readTimeout(int ms) {
            if (ms < 0) {
                throw new IllegalArgumentException("readTimeout < 0: " + ms);
            }
            this.readTimeout = ms;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(connectTimeout, readTimeout);
        }
    }

    /** 一次待执行的请求。 */
    public static final class Call {

        private final HttpClient client;
        private final Request request;

        private Call(HttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        /**
         * 同步执行请求（方法名沿用调用方的拼写 excute）。
         * POST：参数以 application/x-www-form-urlencoded（UTF-8）放在请求体；
         * GET：参数（如有）拼到 url 的查询串上。
         * 状态码 >= 400 时读取错误流，响应体照样可用。
         */
        public Response excute() throws IOException {
            Parameter parameter = request.parameter();
            String form = (parameter == null || parameter.isEmpty()) ? "" : parameter.toFormEncoded();

            String url = request.url();
            if (!request.isPost() && !form.isEmpty()) {
                url = appendQuery(url, form);
            }

            URLConnection raw = new URL(url).openConnection();
            if (!(raw instanceof HttpURLConnection)) {
                throw new IOException("不是 HTTP 地址: " + url);
            }
            HttpURLConnection conn = (HttpURLConnection) raw;
            try {
                conn.setConnectTimeout(client.connectTimeout);
                conn.setReadTimeout(client.readTimeout);
                conn.setUseCaches(false);
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                if (request.isPost()) {
                    byte[] body = form.getBytes(StandardCharsets.UTF_8);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                } else {
                    conn.setRequestMethod("GET");
                }

                int code = conn.getResponseCode();
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                String text = "";
                if (in != null) {
                    try (InputStream stream = in) {
                        text = new String(readAll(stream), StandardCharsets.UTF_8);
                    }
                }
                return new Response(code, text);
            } finally {
                conn.disconnect();
            }
        }

        private static String appendQuery(String url, String query) {
            // 保留 url 里可能已有的锚点
            String fragment = "";
            int hash = url.indexOf('#');
            if (hash >= 0) {
                fragment = url.substring(hash);
                url = url.substring(0, hash);
            }
            String sep;
            if (url.indexOf('?') < 0) {
                sep = "?";
            } else if (url.endsWith("?") || url.endsWith("&")) {
                sep = "";
            } else {
                sep = "&";
            }
            return url + sep + query + fragment;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        }
    }
}
