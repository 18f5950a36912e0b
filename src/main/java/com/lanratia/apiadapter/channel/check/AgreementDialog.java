/*
 * Builds an agreement dialog that outside touches do not close. Its Builder creates the dialog and
 * an AgreementView at construction, stores the title, button texts and listeners through chained
 * setters, and applies them only in create(), so every setter must run before create(). The agree
 * button has two modes. When its label reads "返回" it restores the agreement content and relabels
 * itself "同意". Otherwise it calls the positive listener without dismissing, while the disagree
 * button calls the negative listener and then dismisses.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 协议弹窗
 */
public final class AgreementDialog extends Dialog {
    public AgreementDialog(Context context) {
        // The style is looked up by name at runtime; if it is absent, getIdentifier returns 0 and
        // the dialog uses the context's default dialog theme.
        super(context, context.getResources().getIdentifier("qk_game_style_loading", "style", context.getPackageName()));
        setCanceledOnTouchOutside(false);
    }

    public static final class Builder {
        private Context context;
        private AgreementDialog dialog;
        private AgreementView view;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        /**
         * The dialog and view exist from construction, so setOnCancelListener can attach directly,
         * and every create() call on one Builder returns the same dialog.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new AgreementDialog(context);
            view = new AgreementView(context);
        }

        private Builder setTitleRes(int titleRes) {
            // getText returns a CharSequence, so the cast needs the resource to be a plain string.
            title = (String) context.getText(titleRes);
            return this;
        }

        public final Builder setTitle(String title) {
            this.title = title;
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

        private Builder setOnCancelListener(OnCancelListener listener) {
            dialog.setOnCancelListener(listener);
            return this;
        }

        public final AgreementDialog create() {
            view.titleView.setText(title);
            view.agreeButton.setText(positiveButtonText);
            view.agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    // The label is compared by content, so any code that sets the text to "返回"
                    // puts this button into its back mode.
                    if (view.agreeButton.getText().equals("返回")) {
                        view.disagreeButton.setVisibility(View.VISIBLE);
                        view.phonePermissionLayout.setVisibility(View.VISIBLE);
                        view.scrollView.setVisibility(View.VISIBLE);
                        // In back mode the agreement panels reappear and the web view gets an
                        // empty URL and is hidden. The "同意" label then sends the next press to the
                        // positive listener.
                        view.webView.loadUrl("");
                        view.webView.setVisibility(View.GONE);
                        view.agreeButton.setText("同意");
                    } else {
                        // There is no null check, so a positive listener must be set before agree
                        // can be pressed, and closing the dialog is left to that listener.
                        positiveListener.onClick(dialog, BUTTON1);
                    }
                }
            });
            view.disagreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View arg0) {
                    // The listener runs before dismiss, so it still sees the dialog showing.
                    negativeListener.onClick(dialog, BUTTON2);
                    dialog.dismiss();
                }
            });
            view.disagreeButton.setText(negativeButtonText);
            dialog.setContentView(view, view.buildDialogParams());
            return dialog;
        }
    }
}
