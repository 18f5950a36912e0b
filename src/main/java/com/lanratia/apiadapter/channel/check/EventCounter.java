/*
 * Counts how many times each lifecycle callback fires by adding one to a separate int field per
 * event, and exposes some of those counts through getters. Login, role-info submit and payment
 * counts are linked: each login clears the submit and payment tallies, so those two describe only
 * the current login. The other counters are never reset.
 */
package com.lanratia.apiadapter.channel.check;

public final class EventCounter implements LifecycleCallbacks {

    /**
     * Every counter starts at zero and is a plain int, so an increment past Integer.MAX_VALUE
     * wraps to a negative value.
     */
    private int initCount = 0;
    private int initSuccessCount = 0;
    private int activityCreateCount = 0;
    private int activityResumeCount = 0;
    private int activityPauseCount = 0;
    private int activityStopCount = 0;
    private int applicationCreateCount = 0;
    private int loginCount = 0;
    private int roleInfoSubmitCount = 0;
    private int logoutCount = 0;
    private int payCount = 0;
    private int activityDestroyCount = 0;

    @Override
    public void onInit() {
        initCount += 1;
    }

    @Override
    public void onInitSuccess() {
        initSuccessCount += 1;
    }

    @Override
    public void onActivityCreate() {
        activityCreateCount += 1;
    }

    @Override
    public void onActivityResume() {
        activityResumeCount += 1;
    }

    @Override
    public void onActivityPause() {
        activityPauseCount += 1;
    }

    @Override
    public void onActivityStop() {
        activityStopCount += 1;
    }

    @Override
    public void onApplicationCreate() {
        applicationCreateCount += 1;
    }

    // 每次登录重新统计角色信息提交和支付次数
    @Override
    public void onLogin() {
        loginCount += 1;
        // Example: after three role submits and two payments, a second login leaves loginCount at
        // 2 and both of these counters at 0 until the next submit or payment.
        roleInfoSubmitCount = 0;
        payCount = 0;
    }

    @Override
    public void onRoleInfoSubmit() {
        roleInfoSubmitCount += 1;
    }

    @Override
    public void onLogout() {
        logoutCount += 1;
    }

    @Override
    public void onPay() {
        payCount += 1;
    }

    @Override
    public void onActivityDestroy() {
        activityDestroyCount += 1;
    }

    public int getInitCount() {
        return initCount;
    }

    public int getInitSuccessCount() {
        return initSuccessCount;
    }

    private int getActivityCreateCount() {
        return activityCreateCount;
    }

    private int getActivityResumeCount() {
        return activityResumeCount;
    }

    private int getActivityPauseCount() {
        return activityPauseCount;
    }

    private int getActivityStopCount() {
        return activityStopCount;
    }

    public int getApplicationCreateCount() {
        return applicationCreateCount;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public int getRoleInfoSubmitCount() {
        return roleInfoSubmitCount;
    }

    public int getLogoutCount() {
        return logoutCount;
    }

    /**
     * Counts only since the most recent onLogin; payments made before any login are included until
     * the first login clears them.
     */
    public int getPayCount() {
        return payCount;
    }

    private int getActivityDestroyCount() {
        return activityDestroyCount;
    }
}
