package com.lanratia.apiadapter.channel.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.lanratia.utility.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the agreement dialog's two links, its 返回, and the 同意 / 不同意 listeners. */
@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void linksOpenTheAgreementsAndTheButtonsReachTheirListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        AgreementDialog dialog = new AgreementDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        heard.add("同意");
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        heard.add("不同意");
                    }
                })
                .create();
        dialog.show();
        AgreementView view = find(dialog.getWindow().getDecorView());
        Spanned text = (Spanned) view.contentText.getText();

        text.getSpans(43, 49, ClickableSpan.class)[0].onClick(view.contentText);
        assertEquals("file:///android_asset/qk_user.html", shadowOf(view.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, view.webView.getVisibility());
        assertEquals("返回", view.agreeButton.getText().toString());
        view.agreeButton.performClick();
        assertEquals(View.GONE, view.webView.getVisibility());
        assertEquals("同意", view.agreeButton.getText().toString());

        AppConfig.getInstance().addConfigValue("PrivaceUrl", "http://127.0.0.1/privacy.html");
        text.getSpans(50, 56, ClickableSpan.class)[0].onClick(view.contentText);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(view.webView).getLastLoadedUrl());
        view.agreeButton.performClick();
        assertEquals("[]", heard.toString());

        view.agreeButton.performClick();
        view.disagreeButton.performClick();
        assertEquals("[同意, 不同意]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    private static AgreementView find(View view) {
        if (view instanceof AgreementView) {
            return (AgreementView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AgreementView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
