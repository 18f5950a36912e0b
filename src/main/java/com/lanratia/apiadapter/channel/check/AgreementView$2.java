package com.lanratia.apiadapter.channel.check;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanratia.utility.AppConfig;

final class AgreementView$2 extends ClickableSpan {
    final AgreementView agreementView;

    AgreementView$2(final AgreementView agreementView) {
        super();
        this.agreementView = agreementView;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        if (!AppConfig.getInstance().getConfigValue("UserUrl").equals("")) {
            this.agreementView.webView.loadUrl(AppConfig.getInstance().getConfigValue("UserUrl"));
        } else {
            this.agreementView.webView.loadUrl("file:///android_asset/qk_user.html");
        }
        this.agreementView.webView.setVisibility(View.VISIBLE);
        this.agreementView.scrollView.setVisibility(View.GONE);
        this.agreementView.disagreeButton.setVisibility(View.GONE);
        this.agreementView.agreeButton.setText("返回");
    }
}
