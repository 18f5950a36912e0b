package com.lanratia.apiadapter.channel.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 模拟渠道登录弹窗
 */
public final class LoginDialog extends Dialog {
    private EditText accountView;

    private LoginDialog(Context context) {
        super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 输入的账号（去掉首尾空格）
     */
    public final String getAccount() {
        if (accountView == null) {
            return "";
        }
        return accountView.getText().toString().trim();
    }

    /**
     * 数据拼装
     */
    public static final class LoginDialogBuilder {
        private Activity context;
        private LoginDialog dialog;
        private PaymentCheckView view;
        private AlertChecker styler;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public LoginDialogBuilder(Activity context) {
            this.context = context;
            dialog = new LoginDialog(context);
            view = new PaymentCheckView(context);
            styler = new AlertChecker(context);
        }

        public final LoginDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final LoginDialogBuilder setPositiveButton(String positiveText, OnClickListener listener) {
            positiveButtonText = positiveText;
            positiveListener = listener;
            return this;
        }

        public final LoginDialogBuilder setNegativeButton(String negativeText, OnClickListener listener) {
            negativeButtonText = negativeText;
            negativeListener = listener;
            return this;
        }

        public final LoginDialogBuilder setOnCancelListener(OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public final LoginDialog create() {
            //账号输入框 放在标题和分割线之后
            EditText accountView = new EditText(context);
            accountView.setLayoutParams(styler.createMarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
            accountView.setHint("请输入账号");
            accountView.setSingleLine(true);
            accountView.setTextSize(12);
            accountView.setTextColor(Color.parseColor("#303030"));
            accountView.setHintTextColor(Color.parseColor("#C2C2C2"));
            view.addView(accountView, 2);
            dialog.accountView = accountView;

            view.titleView.setText(title);
            view.setMessage("模拟渠道登录，输入任意账号后点击成功");
            // 是否关闭弹窗由调用方决定，账号为空时弹窗需保持显示
            view.bindButtons(dialog, positiveButtonText, positiveListener, false, negativeButtonText, negativeListener);

            view.getLinkView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    AlertDialog requirementsDialog = new AlertDialog(new RequirementsView(context)) {
                        @Override
                        public final void onDismiss() {
                            dialog.show();
                        }
                    };
                    dialog.dismiss();
                    requirementsDialog.show();
                }
            });

            dialog.setContentView(view, view.createDialogLayoutParams());
            return dialog;
        }
    }
}
