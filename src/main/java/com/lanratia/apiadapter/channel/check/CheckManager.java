/*
 * Single shared checker that watches integration calls and reports what it finds. Each lifecycle
 * callback bumps an EventCounter. Those tied to init success, application create, login, logout,
 * role submit and order submit also run a StatsReporter check, which keeps the problem and record
 * lists. init must run before any callback, since both objects stay null until then, and later
 * init calls keep the first pair. showLogDialog turns the reporter's lists into one text message.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.utility.AppConfig;

import java.util.List;

/**
 * 用于检查SDK的对接是否标准
 */
public final class CheckManager implements LifecycleCallbacks {

    private StatsReporter reporter;
    private EventCounter counter;

    /**
     * The nested holder class is initialized on the first call here, so the one instance is
     * created lazily and only once by the JVM's class initialization.
     */
    public static CheckManager getInstance() {
        return InstanceHolder.instance;
    }

    public final void init(Context context) {
        // Only the reporter is null-checked; counter and reporter are always set together here.
        if (null == reporter) {
            counter = new EventCounter();
            reporter = new StatsReporter(context, counter);
        }
    }

    @Override
    public void onInit() {
        counter.onInit();
    }

    @Override
    public void onInitSuccess() {
        counter.onInitSuccess();
        reporter.checkInit();
    }

    @Override
    public void onActivityCreate() {
        counter.onActivityCreate();
    }

    /**
     * Unlike the other callbacks, this and onExit only log and are not counted.
     */
    public void onActivityStart() {
        Log.d("quicksdk", "onActivityStart");
    }

    @Override
    public void onActivityResume() {
        counter.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        counter.onActivityPause();
    }

    @Override
    public void onActivityStop() {
        counter.onActivityStop();
    }

    @Override
    public void onApplicationCreate() {
        // Any exception from counting or checking, including one thrown because init was never
        // called, is logged as an integration problem instead of propagating.
        try {
            counter.onApplicationCreate();
            reporter.checkApplication();
        } catch (Exception e) {
            Log.e("quicksdk","发现接入问题：未继承QuickSdkApplication");
        }
    }

    @Override
    public void onLogin() {
        counter.onLogin();
        reporter.checkLogin();
    }

    @Override
    public void onRoleInfoSubmit() {
        counter.onRoleInfoSubmit();
    }

    /**
     * Counts the same event as onRoleInfoSubmit, so calling both for one submission counts it
     * twice; only this variant passes the role data to the reporter.
     */
    public void submitRole(GameRoleInfo gameRoleInfo, boolean isCreate) {
        counter.onRoleInfoSubmit();
        reporter.checkRoleInfo(gameRoleInfo, isCreate);
    }

    @Override
    public void onLogout() {
        counter.onLogout();
        reporter.checkLogout();
    }

    @Override
    public void onPay() {
        counter.onPay();
    }

    /**
     * Counts like onPay, then hands the order id, order and role to the reporter for checking.
     */
    public void submitOrder(String orderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        counter.onPay();
        reporter.checkOrder(orderID, orderInfo, gameRoleInfo);
    }

    @Override
    public void onActivityDestroy() {
        counter.onActivityDestroy();
    }

    public void onExit() {
        Log.d("quicksdk", "onExit");
    }

    public List<String> getLoginProblems() {
        return reporter.getLoginProblems();
    }

    public List<String> getPayProblems() {
        return reporter.getPayProblems();
    }

    private List<String> getRoleInfoRecords() {
        return reporter.getRoleInfoRecords();
    }

    private List<String> getOrderRecords() {
        return reporter.getOrderRecords();
    }

    public void showLogDialog(Activity activity) {
        // The dialog's content views exist only after show(), so text resizing follows it; the
        // message is then rebuilt and show() called again on the open dialog.
        AlertDialog logDialog = new AlertDialog.Builder(activity)
                .setMessage(buildLogMessage())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        View v=logDialog.getWindow().getDecorView();
        setTextSizeRecursive(v,12);
        logDialog.setMessage(buildLogMessage());
        logDialog.show();
    }
    /**
     * Descends every ViewGroup and sets each leaf TextView, Buttons included since they extend
     * TextView, to the given size in sp.
     */
    private void setTextSizeRecursive(View v,int textSize){
        //遍历布局中所有子view如果v是viewgroup则递归调用本函数
        if (v instanceof ViewGroup){
            ViewGroup vg = (ViewGroup) v;
            for (int i=0;i<vg.getChildCount();i++){
                setTextSizeRecursive(vg.getChildAt(i),textSize);
            }
        }else{
            if (v instanceof TextView){
                //设置textview的字体大小
                ((TextView) v).setTextSize(textSize);
            }
        }
    }
    /**
     * Writes productCode and productKey, then login problems, pay problems, role records and order
     * records, each entry after a "----" line with CRLF endings; empty lists add nothing. With
     * code A, key B and one login problem X, the text is six lines: "----", "productCode: A",
     * "----", "productKey: B", "----", "X".
     */
    private String buildLogMessage() {
        StringBuilder sb = new StringBuilder();

        List<String> loginProblems = reporter.getLoginProblems();
        String productCode= AppConfig.getInstance().getProductCode();
        String productKey= AppConfig.getInstance().getProductKey();
        sb.append("----\r\n").append("productCode: ")
                .append(productCode).append("\r\n");
        sb.append("----\r\n").append("productKey: ")
                .append(productKey).append("\r\n");
        for (int i = 0; i < loginProblems.size(); i++) {
            sb.append("----\r\n").append(loginProblems.get(i)).append("\r\n");
        }

            List<String> payProblems = reporter.getPayProblems();
            for (int i = 0; i < payProblems.size(); i++) {
                sb.append("----\r\n").append(payProblems.get(i)).append("\r\n");
            }

        List<String> roleInfoRecords = reporter.getRoleInfoRecords();
        for (int i = 0; i < roleInfoRecords.size(); i++) {
            sb.append("----\r\n").append(roleInfoRecords.get(i)).append("\r\n");
        }

        List<String> orderRecords = reporter.getOrderRecords();
        for (int i = 0; i < orderRecords.size(); i++) {
            sb.append("----\r\n").append(orderRecords.get(i)).append("\r\n");
        }

        return sb.toString();
    }

    private static final class InstanceHolder {

        private static CheckManager instance = new CheckManager();

        private InstanceHolder() {
        }
    }
}
