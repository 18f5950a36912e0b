/*
 * Shows a payment check dialog. The Builder formats order and role data into a message and fills a
 * PaymentCheckView, and create() wires its success and fail buttons to notify their listener and
 * then dismiss. The link view swaps the payment dialog for an AlertDialog holding a
 * PayAlertLayout, and that dialog's onDismiss shows the same PayDialog again. Values set on the
 * Builder reach the view only when create() runs.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;

/**
 * 支付弹窗
 */
public final class PayDialog extends Dialog {
    public PayDialog(Context context) {
        // Uses the same runtime style lookup as the agreement dialog; outside touches do not close
        // it.
        super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 数据拼装
     */
    public static final class Builder {
        private Context context;
        private PayDialog dialog;
        private PaymentCheckView view;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        /**
         * The dialog exists from construction, so setOnCancelListener can attach to it before
         * create().
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new PayDialog(context);
            view = new PaymentCheckView(context);
        }

        private Builder setTitleRes(int titleRes) {
            title = (String) context.getText(titleRes);
            return this;
        }

        public final Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Builds nine key=value lines joined by newlines, with no trailing newline after the last.
         * For goodsName "Gem" and count 2 the text starts "goodsName=Gem\n", and "count=2" is the
         * third line. Both arguments must be non-null; a null field inside them is written as
         * "null".
         */
        public final Builder setOrderDetails(OrderInfo orderInfo, GameRoleInfo roleInfo) {
            StringBuilder sb = new StringBuilder();
            sb.append("goodsName=" + orderInfo.getGoodsName() + "\n");
            sb.append("goodsID=" + orderInfo.getGoodsID() + "\n");
            sb.append("count=" + orderInfo.getCount() + "\n");
            sb.append("amount=" + orderInfo.getAmount() + "\n");
            sb.append("gameRoleID=" + roleInfo.getGameRoleID() + "\n");
            sb.append("gameRoleName=" + roleInfo.getGameRoleName() + "\n");
            sb.append("gameRoleLevel=" + roleInfo.getGameRoleLevel() + "\n");
            sb.append("serverID=" + roleInfo.getServerID() + "\n");
            sb.append("serverName=" + roleInfo.getServerName() + "");
            message = sb.toString();
            return this;
        }

        private Builder setPositiveButtonRes(int positiveButtonRes, OnClickListener listener) {
            positiveButtonText = (String) context.getText(positiveButtonRes);
            positiveListener = listener;
            return this;
        }

        public final Builder setPositiveButton(String positiveText, OnClickListener listener) {
            positiveButtonText = positiveText;
            positiveListener = listener;
            return this;
        }

        private Builder setNegativeButtonRes(int negativeButtonRes, OnClickListener listener) {
            negativeButtonText = (String) context.getText(negativeButtonRes);
            negativeListener = listener;
            return this;
        }

        public final Builder setNegativeButton(String negativeText, OnClickListener listener) {
            negativeButtonText = negativeText;
            negativeListener = listener;
            return this;
        }

        public final Builder setOnCancelListener(OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public final PayDialog create() {
            view.titleView.setText(title);
            view.successButton.setText(positiveButtonText);
            // If setOrderDetails never ran, message is null and the message view shows nothing.
            view.setMessage(message);

            view.successButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    // Neither listener is null-checked, so both must be set before their buttons
                    // can be pressed; each button dismisses after notifying.
                    positiveListener.onClick(dialog, BUTTON1);
                    dialog.dismiss();
                }
            });

            view.failButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    negativeListener.onClick(dialog, BUTTON2);
                    dialog.dismiss();
                }
            });

            view.getLinkView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    // A new requirements dialog is built on each link click. Its onDismiss
                    // override reshows this same PayDialog, which keeps its texts and listeners.
                    AlertDialog requirementsDialog = new AlertDialog(new PayAlertLayout(context)) {
                        @Override
                        public final void onDismiss() {
                            dialog.show();
                        }
                    };
                    // Dismissing first keeps only one of the two dialogs on screen.
                    dialog.dismiss();
                    requirementsDialog.show();
                }
            });

            view.failButton.setText(negativeButtonText);
            // The content uses the view's fixed-width params from createDialogLayoutParams.
            dialog.setContentView(view, view.createDialogLayoutParams());
            return dialog;
        }
    }
}
