package com.lanratia.apiadapter.channel.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 模拟渠道退出弹窗
 */
public final class ExitDialog extends Dialog {
    private ExitDialog(Context context) {
        super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 数据拼装
     */
    public static final class ExitDialogBuilder {
        private ExitDialog dialog;
        private PaymentCheckView view;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public ExitDialogBuilder(Activity context) {
            dialog = new ExitDialog(context);
            view = new PaymentCheckView(context);
        }

        public final ExitDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final ExitDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public final ExitDialogBuilder setPositiveButton(String positiveText, OnClickListener listener) {
            positiveButtonText = positiveText;
            positiveListener = listener;
            return this;
        }

        public final ExitDialogBuilder setNegativeButton(String negativeText, OnClickListener listener) {
            negativeButtonText = negativeText;
            negativeListener = listener;
            return this;
        }

        public final ExitDialogBuilder setOnCancelListener(OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public final ExitDialog create() {
            view.titleView.setText(title);
            view.setMessage(message);
            view.bindButtons(dialog, positiveButtonText, positiveListener, true, negativeButtonText, negativeListener);

            //退出弹窗没有接入要求
            view.getLinkView().setVisibility(View.GONE);
            dialog.setContentView(view, view.createDialogLayoutParams());
            return dialog;
        }
    }
}
