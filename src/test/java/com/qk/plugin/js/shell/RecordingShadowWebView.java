package com.qk.plugin.js.shell;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** ShadowWebView keeps only the last loadUrl; this one also keeps every url, in order. */
@Implements(WebView.class)
public class RecordingShadowWebView extends ShadowWebView {
    public final List<String> loadedUrls = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        loadedUrls.add(url);
        super.loadUrl(url, headers);
    }
}
