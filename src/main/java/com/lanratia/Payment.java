package com.lanratia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanratia.apiadapter.IPayAdapter;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.ex.ExUtils;
import com.lanratia.net.ApiClient;
import com.lanratia.net.ApiResult;
import com.lanratia.utility.TaskExecutor;

import org.json.JSONObject;

/** 支付接口：先向服务器下单，再调起渠道支付 */
public final class Payment {
    private static final String TAG = "BaseLib.Pay";
    private static Payment instance = null;
    public boolean paySuccessPending = false;
    public boolean payCancelPending = false;
    public boolean payFailedPending = false;
    private final ApiClient apiClient = new ApiClient();

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
        Log.d(TAG, "pay");
        final UserInfo userInfo = User.getInstance().getUserInfo();
        if (userInfo == null) {
            payFailed(orderInfo, "未登录，不能支付");
            return;
        }
        final IPayAdapter payAdapter = Sdk.getInstance().getAdapter(IPayAdapter.class);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiResult<JSONObject> result = apiClient.payOrder(activity, userInfo.getUID(), userInfo.getUserName(),
                            userInfo.getToken(), orderInfo, roleInfo, payAdapter.getPayParams());
                    if (!result.isOk()) {
                        payFailed(orderInfo, "下单失败：" + result.getErrorMessage());
                        return;
                    }
                    final String sdkOrderId = result.getData().getString("order_id");
                    final String channelOrderId = result.getData().getString("channel_order_id");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            payAdapter.pay(activity, sdkOrderId, channelOrderId, orderInfo, roleInfo);
                        }
                    });
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                    payFailed(orderInfo, "下单失败：" + e.getMessage());
                }
            }
        });
    }

    private void payFailed(final OrderInfo orderInfo, final String message) {
        Log.e(TAG, "pay failed: " + message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Platform.getInstance().getPayNotifier() != null) {
                    Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), message, "");
                }
            }
        });
    }
}
