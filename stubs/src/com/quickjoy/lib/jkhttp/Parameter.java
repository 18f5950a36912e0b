// 替身（stand-in）：厂商 HTTP 库 com.quickjoy.lib.jkhttp 的 Parameter 最小替身，仅实现本项目调用到的成员。
package com.quickjoy.lib.jkhttp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 请求参数表：按加入顺序保存键值对（允许重复键）。 */
public final class Parameter {

    private final List<String[]> entries;

    private Parameter(List<String[]> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    boolean isEmpty() {
        return entries.isEmpty();
    }

    /** 按 application/x-www-form-urlencoded（UTF-8）编码：k1=v1&k2=v2。 */
    String toFormEncoded() {
        StringBuilder sb = new StringBuilder();
        for (String[] entry : entries) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry[0])).append('=').append(encode(entry[1]));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 必然支持
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {

        private final List<String[]> entries = new ArrayList<>();

        public Builder() {
        }

        /** 追加一个参数；null 视为空串。 */
        public Builder addParameter(String key, String value) {
            entries.add(new String[]{key == null ? "" : key, value == null ? "" : value});
            return this;
        }

        public Parameter build() {
            return new Parameter(entries);
        }
    }
}
