package com.lanratia.apiadapter.channel.check;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanratia.utility.AppConfig;

final class AgreementView$3 extends ClickableSpan {
    final AgreementView agreementView;

    AgreementView$3(final AgreementView agreementView) {
        super();
        this.agreementView = agreementView;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        if (!AppConfig.getInstance().getConfigValue("PrivaceUrl").equals("")) {
            this.agreementView.webView.loadUrl(AppConfig.getInstance().getConfigValue("PrivaceUrl"));
        } else {
            this.agreementView.webView.loadUrl("file:///android_asset/qk_privacy.html");
        }
        this.agreementView.webView.setVisibility(View.VISIBLE);
        this.agreementView.scrollView.setVisibility(View.GONE);
        this.agreementView.disagreeButton.setVisibility(View.GONE);
        this.agreementView.agreeButton.setText("返回");
    }
}
