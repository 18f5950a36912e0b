package com.lanratia.apiadapter.uc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.Platform;
import com.lanratia.apiadapter.IPayAdapter;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.ex.ExCollector;
import com.lanratia.ex.ExNode;

import java.util.Locale;

public class PayAdapter implements IPayAdapter {
    private String TAG = ActivityAdapter.TAG;
    private boolean atPay = false;

    private String UCUid="";

    @Override
    public void pay(Activity activity, final String orderID, String channelOrderID, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

        Log.d(TAG, "pay");
        if (null == orderInfo) {
            Log.e(TAG, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }
        this.orderID = orderID;
        this.orderInfo = orderInfo;
        try {
            String sign = "";

            String[] strs = channelOrderID.split("@");

            if(strs.length==2){
                sign=strs[1];
            }

            Log.d(TAG, "pay: sign == " + sign);

            SDKParams sdkParams = new SDKParams();
            String amount = String.format(Locale.US, "%.2f", Double.valueOf(orderInfo.getAmount()));
            Log.d(TAG, "输入金额是：" + amount);
            sdkParams.put("amount", amount);//订单金额,单位为元
            //cp的订单号
            sdkParams.put("cpOrderId", getOrderId());
            sdkParams.put("accountId", "".equals(UCUid) ? UserAdapter.getInstance().getUserInfo(null).getUID(): UCUid);
            sdkParams.put("signType", "MD5");//md5
            sdkParams.put("sign", sign);//带上sign进行订单认证

            atPay = true;

            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            atPay = false;
            ExCollector.reportError(e, ExNode.PAY);
            payFailed(e);
        }
    }

    public boolean isAtPay(){
        return atPay;
    }

    public void setAtPay(boolean b){
        atPay = b;
    }

    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
    }

    @Override
    public String getPayParams() {
        return UCUid;
    }

    public void setUCUid(String uid){
        this.UCUid=uid;
    }

    private String orderID;
    private OrderInfo orderInfo;

    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }

    public String getOrderId() {
        return TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID;
    }

    public void paySuccessed() {
        Log.d(TAG, "pay success");
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public void payFailed(Throwable throwable) {
        Log.e(TAG, "pay failed");
        SdkAdapter.printThrowableInfo(throwable);
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(),throwable.getMessage(), "");
        }
    }

    public void payFailed(String content) {
        Log.e(TAG, "pay failed: " + content);
        if (Platform.getInstance().getPayNotifier() != null) {
            String cpOrderID = orderInfo == null ? "" : orderInfo.getCpOrderID();
            Platform.getInstance().getPayNotifier().onFailed(cpOrderID,null==content?"":content, "");
        }
    }

    public void payCanceled() {
        Log.d(TAG, "pay canceled");
        if (Platform.getInstance().getPayNotifier() != null) {
            Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}
