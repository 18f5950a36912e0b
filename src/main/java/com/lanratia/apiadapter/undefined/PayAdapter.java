/*
 * Runs a mock payment for one order as a chain of dialogs: pay registers the order with
 * CheckManager, keeps the activity, order and role in fields, then may show a warning, then a pay
 * alert, then the pay dialog. Each step opens the next one from its onDismiss callback, or opens
 * it directly when it is skipped. The pay dialog's buttons and cancel report the outcome to
 * Platform's pay notifier, reading the fields set by the most recent pay call. charge only logs
 * and getPayParams returns null.
 */
package com.lanratia.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.lanratia.Platform;
import com.lanratia.apiadapter.IPayAdapter;
import com.lanratia.apiadapter.channel.check.AlertDialog;
import com.lanratia.apiadapter.channel.check.AlertChecker;
import com.lanratia.apiadapter.channel.check.CheckManager;
import com.lanratia.apiadapter.channel.check.PayAlertLayout;
import com.lanratia.apiadapter.channel.check.PayDialog;
import com.lanratia.apiadapter.channel.check.WarnDialogLayout;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.utility.AppConfig;

import java.util.List;

public class PayAdapter implements IPayAdapter {
    /**
     * Tag used for every Log.d call in this class.
     */
    private final String logTag = "quicksdk apiadapter.undefined";

    /**
     * Written by each pay call and read later by the pay dialog listeners, so a second pay before
     * the dialog closes makes them report the newer order.
     */
    private GameRoleInfo roleInfo;
    private OrderInfo orderInfo;
    private Activity payActivity;
    private PayDialog payDialog;
    private String orderId;
    /**
     * Created anew by each pay call; showPayAlertDialog dereferences it, so calling that method
     * before any pay call throws a NullPointerException.
     */
    private AlertChecker paymentChecker;

    /**
     * Cleared on the first pay call whatever its outcome, so the problem warning can appear at
     * most once per adapter instance, even if that first call found no problems.
     */
    private boolean firstPay = true;

    @Override
    public void pay(Activity activity, String orderID, String channelOrderID, OrderInfo info, GameRoleInfo roleInfo) {
        Log.d(logTag, "pay");
        CheckManager.getInstance().submitOrder(orderID, info, roleInfo);
        paymentChecker = new AlertChecker(activity);

        payActivity = activity;
        this.orderId = orderID;
        this.orderInfo = info;
        this.roleInfo = roleInfo;

        boolean showAlertDialog = false;
        if (firstPay) {
            firstPay = false;
            List<String> problems = CheckManager.getInstance().getPayProblems();
            // Only the exact text false turns the warning off; a missing value (null), False or
            // any other text leaves it on.
            String isShowDialogStr = AppConfig.getInstance().getConfigValue("show_alert_dialog");
            if (!"false".equals(isShowDialogStr)) {
                showAlertDialog = true;
            }
            // Both an enabled flag and at least one problem are needed; otherwise the chain goes
            // straight to the pay alert.
            if (!problems.isEmpty() && showAlertDialog) {
                final WarnDialogLayout warnAlertDialogLayout = new WarnDialogLayout(activity);
                warnAlertDialogLayout.setProblems(problems);
                AlertDialog dialog = new AlertDialog(warnAlertDialogLayout) {
                    @Override
                    public void onDismiss() {
                        showPayAlertDialog(activity);
                    }
                };
                dialog.show();
            } else {
                showPayAlertDialog(activity);
            }
        } else {
            showPayAlertDialog(activity);
        }
    }

    public void showPayAlertDialog(Activity activity) {
        // The alert is marked as shown right after show() returns, before the user dismisses it,
        // and the pay dialog follows only on dismissal.
        if (paymentChecker.shouldShowPayAlert()) {
            AlertDialog alertDialog = new AlertDialog(new PayAlertLayout(activity)) {
                @Override
                public void onDismiss() {
                    showPayDialog();
                }
            };
            alertDialog.show();
            paymentChecker.markPayAlertShown();
        } else {
            showPayDialog();
        }
    }

    public void showPayDialog() {
        // A new dialog replaces the field on every call.
        payDialog = new PayDialog.Builder(payActivity)
                .setTitle("QuickSDK支付")
                .setOrderDetails(orderInfo, roleInfo)
                .setNegativeButton("失败", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no pay notifier registered, the user's choice is dropped without
                        // any report.
                        if (Platform.getInstance().getPayNotifier() != null) {
                            Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "支付失败", "trace");
                        }
                    }
                })
                .setPositiveButton("成功", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Platform.getInstance().getPayNotifier() != null) {
                            // Success reports the order id passed to pay plus the cp order id and
                            // extras, while failure and cancel report only the cp order id.
                            Platform.getInstance().getPayNotifier().onSuccess(orderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (Platform.getInstance().getPayNotifier() != null) {
                            Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
                        }
                    }
                })
                .create();

        payDialog.show();
    }

    @Override
    public void charge(Activity activity, OrderInfo info, GameRoleInfo roleInfo) {
        // Only logs; no dialog or notifier call follows.
        Log.d(logTag, "charge");
    }

    @Override
	public String getPayParams() {
		return null;
	}

}
