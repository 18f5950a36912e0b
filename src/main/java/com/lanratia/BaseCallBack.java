package com.lanratia;

/** 扩展接口的通用回调 */
public interface BaseCallBack {
    void onSuccess(Object... objs);

    void onFailed(Object... objs);
}
