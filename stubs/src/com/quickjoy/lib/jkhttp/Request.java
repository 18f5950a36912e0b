// 替身（stand-in）：厂商 HTTP 库 com.quickjoy.lib.jkhttp 的 Request 最小替身，仅实现本项目调用到的成员。
package com.quickjoy.lib.jkhttp;

/** 一次 HTTP 请求的描述：地址、方法（GET/POST）和参数。 */
public final class Request {

    private final String url;
    private final boolean post;
    private final Parameter parameter;

    private Request(String url, boolean post, Parameter parameter) {
        this.url = url;
        this.post = post;
        this.parameter = parameter;
    }

    String url() {
        return url;
    }

    boolean isPost() {
        return post;
    }

    /** 可能为 null（没有参数）。 */
    Parameter parameter() {
        return parameter;
    }

    public static final class Builder {

        private String url;
        private boolean post = false; // 默认 GET
        private Parameter parameter;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder parameter(Parameter parameter) {
            this.parameter = parameter;
            return this;
        }

        public Builder post() {
            this.post = true;
            return this;
        }

        public Builder get() {
            this.post = false;
            return this;
        }

        public Request build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalStateException("url 未设置");
            }
            return new Request(url, post, parameter);
        }
    }
}
