package com.lanratia.apiadapter.channel.check;

/**
 * SDK生命周期及接口调用的回调，由CheckManager和EventCounter实现
 */
interface LifecycleCallbacks {

    void onInit();

    void onInitSuccess();

    void onActivityCreate();

    void onActivityResume();

    void onActivityPause();

    void onActivityStop();

    void onApplicationCreate();

    void onLogin();

    void onRoleInfoSubmit();

    void onLogout();

    void onPay();

    void onActivityDestroy();
}
