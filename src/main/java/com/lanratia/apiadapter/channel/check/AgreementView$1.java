package com.lanratia.apiadapter.channel.check;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AgreementView$1 extends WebViewClient {
    final AgreementView agreementView;

    AgreementView$1(final AgreementView agreementView) {
        super();
        this.agreementView = agreementView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        webView.loadUrl(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
