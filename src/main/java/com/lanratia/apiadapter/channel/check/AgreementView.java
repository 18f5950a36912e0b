/*
 * Builds a consent dialog's content entirely in code. A title sits on top, then a fixed-height
 * area that shows either the agreement text with two permission rows or an embedded web page, and
 * a row with decline and accept buttons at the bottom. The dialog's pixel size is worked out once
 * in the constructor from screen size and orientation, and every child's height is a share of it.
 * Tapping either link in the text loads the matching page into the web view, hides the text area
 * and the decline button, and relabels the accept button. The buttons carry fixed IDs so a click
 * handler can tell them apart.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanratia.utility.AppConfig;

/*
 * 用户协议和隐私政策弹窗布局类
 */
public final class AgreementView extends LinearLayout {

    /**
     * 竖屏时对话框宽度占比
     */
    private final static double COMMON_DIALOG_WIDTH_PERCENTAGE = 0.9;
    /**
     * 竖屏时对话框高度占比
     */
    private final static double COMMON_DIALOG_HEIGHT_PERCENTAGE = 0.5;
    /**
     * 不同意按钮对应Id
     */
    public final static int DISAGREE_BUTTON_ID = 10002;
    /**
     * 同意按钮对应Id
     */
    public final static int AGREE_BUTTON_ID = 10003;
    /**
     * Holds the spanned intro text whose two clickable ranges open the user agreement and the
     * privacy policy.
     */
    public TextView contentText;
    /**
     * 浏览器
     */
    public WebView webView;
    /**
     * 滚动条
     */
    public ScrollView scrollView;
    /**
     * 内容布局
     */
    public LinearLayout contentLayout;
    /**
     * Both permission rows sit inside contentLayout, so they scroll with the intro text and
     * disappear when scrollView is hidden.
     */
    public LinearLayout storagePermissionLayout;
    public LinearLayout phonePermissionLayout;
    /**
     * 不同意按钮类
     */
    public Button disagreeButton;
    /**
     * 同意按钮类
     */
    public Button agreeButton;
    /**
     * 标题类
     */
    public TextView titleView;

    /**
     * Source of every layout-params object and of the dialog background used in this view.
     */
    private AlertChecker layoutFactory;
    /**
     * Must be an Activity: the constructor and buildDialogParams cast it to read the orientation,
     * and any other Context type throws ClassCastException.
     */
    private Context context;
    /**
     * 对话框宽度
     */
    public int dialogWidth;
    /**
     * 对话框高度
     */
    public int dialogHeight;

    public AgreementView(Context context) {
        super(context);
        this.context = context;

        // Created before anything else because the constructor's own layout params and background
        // already come from it.
        layoutFactory = new AlertChecker(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(layoutFactory.layoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        this.setBackgroundDrawable(layoutFactory.dialogBackground());

        // 获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Raw pixel size of the whole display, not of the window the dialog ends up in.
        int Width = dm.widthPixels;
        int Height = dm.heightPixels;
        Log.d("testdev", "W  " + Width + "    H    " + Height);
        // Portrait gets a wide, short dialog and landscape a narrower, taller one. For example,
        // 1080x2340 in portrait gives 972x1170, and 2340x1080 in landscape gives 1404x918.
        boolean verticalScreen = (((Activity) context).getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (verticalScreen) {
            dialogWidth = (int) (Width * COMMON_DIALOG_WIDTH_PERCENTAGE);
            dialogHeight = (int) (Height * COMMON_DIALOG_HEIGHT_PERCENTAGE);
        } else {
            dialogWidth = (int) (Width * 0.6);
            dialogHeight = (int) (Height * 0.85);
        }
        // Has to run after dialogWidth and dialogHeight are set, because every child height below
        // is a fraction of them.
        initViews();

    }

    private void initViews() {
        titleView = new TextView(context);
        // Takes 18% of the dialog height, e.g. 210 px of 1170. Together with the 60% content area
        // and the 22% button row this fills the dialog height, before margins.
        titleView.setLayoutParams(layoutFactory
                .linearLayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (dialogHeight * 0.18), 0, 10, 0, 0));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("用户协议和隐私政策");
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Clears fake bold so the bold typeface set just above is the only emphasis applied.
        titleView.getPaint().setFakeBoldText(false);
        this.addView(titleView);

        // 滚动视图
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(layoutFactory
                .linearLayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (dialogHeight * 0.6)));
        this.addView(mainLayout);

        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(layoutFactory
                .linearLayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (dialogHeight * 0.6)));
        scrollView
                .setOverScrollMode(View.OVER_SCROLL_NEVER);
        mainLayout.addView(scrollView);

        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(layoutFactory.layoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(this.contentLayout);

        // Gets the same 60% height as the scroll view so that swapping between them does not
        // change the dialog's layout.
        webView = new WebView(context);
        webView.setLayoutParams(layoutFactory
                .linearLayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (dialogHeight * 0.6), 20, 10, 20, 0));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends a fixed marker to the default user agent, so pages loaded here can recognise
        // this view.
        webView.getSettings().setUserAgentString(
                webView.getSettings().getUserAgentString() + "QuickSDKAndroid");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loads every navigated URL inside this same web view and returns true, so links
                // never leave the dialog for an external browser.
                view.loadUrl(url);
                return true;

            }

        });
        mainLayout.addView(webView);

        // Hidden at first; only the link handlers make it visible.
        webView.setVisibility(View.GONE);

        contentText = new TextView(context);
        contentText.setLayoutParams(layoutFactory
                .layoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));

        // The span offsets below are raw character indices into this exact string, so any edit
        // before or inside the two bracketed titles shifts them and they must be recounted.
        String spanString = "   亲爱的玩家，我们非常重视您的个人信息和隐私保护,在您进入游戏前，请您务必谨慎阅读【"
                + "用户协议" + "】和【" + "隐私政策" + "】,并请点击“同意”开始使用我们的服务,我们将严格按照您同意的各项条款使用您的个人信息,以便为您提供更好的服务。"
                + "\n\n权限使用目的说明";
        SpannableStringBuilder info = new SpannableStringBuilder(spanString);

        ClickableSpan textClick1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A configured UserUrl wins; an empty value falls back to the page bundled in the
                // app's assets.
                if (!AppConfig.getInstance().getConfigValue("UserUrl").equals("")) {
                    webView.loadUrl(AppConfig.getInstance().getConfigValue("UserUrl"));
                } else {
                    webView.loadUrl("file:///android_asset/qk_user.html");
                }
                // Hides the intro text and both permission rows by hiding scrollView. The decline
                // button is also hidden, so while the page is shown the only button left is agree,
                // relabeled as back.
                scrollView.setVisibility(View.GONE);
                disagreeButton.setVisibility(View.GONE);
                phonePermissionLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                agreeButton.setText("返回");
            }

        };
        ClickableSpan textClick2 = new ClickableSpan() {
            public void onClick(View widget) {
                // Same selection as for the user agreement, but keyed on PrivaceUrl and using the
                // bundled privacy page as the fallback.
                if (!AppConfig.getInstance().getConfigValue("PrivaceUrl").equals("")) {
                    webView.loadUrl(AppConfig.getInstance().getConfigValue("PrivaceUrl"));
                } else {
                    webView.loadUrl("file:///android_asset/qk_privacy.html");
                }
                disagreeButton.setVisibility(View.GONE);
                phonePermissionLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                agreeButton.setText("返回");
            }

        };
        // 43 is the index of the first full-width bracket, after 3 spaces and 40 characters. The
        // range 43 to 49 covers the bracketed user-agreement title including both brackets, and 50
        // to 56 covers the bracketed privacy-policy title.
        info.setSpan(textClick1, 43, 49, 0);
        info.setSpan(textClick2, 50, 56, 0);
        // Without these spans the ClickableSpan's default drawing would underline both links.
        info.setSpan(new NoUnderlineSpan(), 43, 49, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        info.setSpan(new NoUnderlineSpan(), 50, 56, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#FF774e")), 43, 49, 0);
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#FF774e")), 50, 56, 0);
        // Without a LinkMovementMethod the TextView never forwards taps to the ClickableSpans, and
        // the links would do nothing.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        contentText.setTextColor(Color.parseColor("#000000"));
        contentText.setText(info);
        contentText.setTextSize(16);

        this.contentLayout.addView(contentText);

        phonePermissionLayout = new LinearLayout(context);
        phonePermissionLayout.setOrientation(LinearLayout.HORIZONTAL);
        phonePermissionLayout.setLayoutParams(layoutFactory
                .layoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));

        ImageView iconPhone = new ImageView(context);
        iconPhone.setLayoutParams(layoutFactory.layoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Looks the icon up by resource name at runtime. If no drawable with that name exists, the
        // lookup returns 0 and no image is set.
        iconPhone.setImageResource(context.getResources().getIdentifier(
                "permission_icon_phone", "drawable", context.getPackageName()));

        LinearLayout textLinear2 = new LinearLayout(context);
        textLinear2.setOrientation(LinearLayout.VERTICAL);
        textLinear2.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView pName2 = new TextView(context);
        pName2.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 10, 10, 0, 0));
        pName2.setText("设备信息");
        pName2.setTextSize(18);
        pName2.setTextColor(Color.parseColor("#000000"));
        pName2.getPaint().setFakeBoldText(true);

        TextView pDesc2 = new TextView(context);
        pDesc2.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 10, 5, 0, 0));
        pDesc2.setText("读取唯一设备标识符,保障账号使用安全");

        textLinear2.addView(pName2);
        textLinear2.addView(pDesc2);

        phonePermissionLayout.addView(iconPhone);
        phonePermissionLayout.addView(textLinear2);

        this.contentLayout.addView(phonePermissionLayout);

        // Built the same way as the phone row, but with a 15 px top margin instead of 10 px so the
        // two rows are spaced apart.
        storagePermissionLayout = new LinearLayout(context);
        storagePermissionLayout.setOrientation(LinearLayout.HORIZONTAL);
        storagePermissionLayout.setLayoutParams(layoutFactory
                .layoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 20, 15, 20, 0));

        ImageView iconRead = new ImageView(context);
        iconRead.setLayoutParams(layoutFactory.layoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        iconRead.setImageResource(context.getResources().getIdentifier(
                "permission_icon_read", "drawable", context.getPackageName()));

        LinearLayout textLinear = new LinearLayout(context);
        textLinear.setOrientation(LinearLayout.VERTICAL);
        textLinear.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView pName = new TextView(context);
        pName.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 10, 10, 0, 0));
        pName.setText("存储空间");
        pName.setTextSize(18);
        pName.setTextColor(Color.parseColor("#000000"));
        pName.getPaint().setFakeBoldText(true);

        TextView pDesc = new TextView(context);
        pDesc.setLayoutParams(layoutFactory.layoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 10, 5, 0, 0));
        pDesc.setText("实现应用程序相关文件的缓存与取用");

        textLinear.addView(pName);
        textLinear.addView(pDesc);

        storagePermissionLayout.addView(iconRead);
        storagePermissionLayout.addView(textLinear);

        this.contentLayout.addView(storagePermissionLayout);

        disagreeButton = new Button(context);
        disagreeButton.setId(DISAGREE_BUTTON_ID);
        // Each button asks for 35% of the dialog width and 11% of its height. For example, 340x128
        // px for a 972x1170 dialog. With weight 1 on both, they share the row's spare width
        // equally.
        LinearLayout.LayoutParams params = layoutFactory
                .linearLayoutParams((int) (dialogWidth * 0.35),
                        (int) (dialogHeight * 0.11), 0, 0, 20, 0);
        params.weight = 1;
        disagreeButton.setLayoutParams(params);
        disagreeButton.setPadding(0, 0, 0, 0);
        disagreeButton.setText("不同意");
        disagreeButton.setTextColor(Color.parseColor("#cecfcf"));
        disagreeButton.setTextSize(14);
        // Set last, after the ID, params and text, since the two background builders only depend
        // on the display density.
        disagreeButton.setBackgroundDrawable(createCancelBackground());

        agreeButton = new Button(context);
        agreeButton.setId(AGREE_BUTTON_ID);
        LinearLayout.LayoutParams params2 = layoutFactory
                .linearLayoutParams((int) (dialogWidth * 0.35),
                        (int) (dialogHeight * 0.11), 2, 0, 0, 0);
        params2.weight = 1;
        agreeButton.setLayoutParams(params2);
        agreeButton.setText("同意");
        agreeButton.setPadding(0, 0, 0, 0);
        agreeButton.setTextColor(Color.parseColor("#FFFFFF"));
        agreeButton.setTextSize(14);
        agreeButton.setBackgroundDrawable(createAgreeBackground());

        LinearLayout buttonLayout = new LinearLayout(context);
        // The row is 22% of the dialog height, twice the button height, which leaves vertical room
        // around the buttons.
        buttonLayout.setLayoutParams(layoutFactory.linearLayoutParams(LayoutParams.MATCH_PARENT, (int) (dialogHeight * 0.22), 20, 5, 20, 3));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(disagreeButton);
        buttonLayout.addView(agreeButton);
        addView(buttonLayout);

    }

    private void setTitle(String name) {
        titleView.setText(name);
    }

    private void setContent(String content) {
        contentText.setText(content);
    }

    private void setDisagreeText(String name) {
        disagreeButton.setText(name);
    }

    private void setAgreeText(String name) {
        agreeButton.setText(name);
    }

    private Button getDisagreeButton() {
        return disagreeButton;
    }

    private Button getAgreeButton() {
        return agreeButton;
    }

    /**
     * Undoes what either link handler changed: shows the text area and decline button again,
     * blanks the web view, hides it, and restores the agree label.
     */
    private void reset() {
        disagreeButton.setVisibility(View.VISIBLE);
        phonePermissionLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        webView.loadUrl("");
        webView.setVisibility(View.GONE);

        agreeButton.setText("同意");
    }

    /**
     * Recomputes dialogWidth and dialogHeight from the current metrics and orientation and returns
     * params of that size. Children built in initViews keep the heights computed at construction.
     */
    public final LinearLayout.LayoutParams buildDialogParams() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int Width = dm.widthPixels;
        int Height = dm.heightPixels;
        boolean verticalScreen = (((Activity) context).getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (verticalScreen) {
            dialogWidth = (int) (Width * COMMON_DIALOG_WIDTH_PERCENTAGE);
            dialogHeight = (int) (Height * COMMON_DIALOG_HEIGHT_PERCENTAGE);
        } else {
            dialogWidth = (int) (Width * 0.6);
            dialogHeight = (int) (Height * 0.85);
        }
        return layoutFactory.linearLayoutParams(dialogWidth, dialogHeight);
    }

    // 获取圆角大小
    private int getCornerRadius() {
        float r = context.getResources().getDisplayMetrics().density;
        // Converts 23 dp to pixels and rounds to nearest. At density 2.0 that gives 46; at 1.5 it
        // gives 34.5 + 0.5 = 35.
        return (int) (r * 23 + 0.5f);
    }

    // 创建取消按钮背景
    private Drawable createCancelBackground() {
        // 获取圆角大小
        int roundRadius = getCornerRadius();
        // 按下时显示
        int pressedColor = Color.parseColor("#969696");
        // 不可用时显示
        int normalColor = Color.parseColor("#ffffff");

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(pressedColor);
        pressDrawable.setCornerRadius(roundRadius);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(roundRadius);
        // A 1 px grey outline marks the white drawable's edge against the dialog background.
        normalDrawable.setStroke(1, Color.parseColor("#969696"));

        StateListDrawable drawable = new StateListDrawable();
        // States are matched in the order added, so pressed is checked first; the second entry
        // only matches when the button is disabled.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        return drawable;
    }

    // 创建确定按钮背景
    private Drawable createAgreeBackground() {
        // 获取圆角大小
        int roundRadius = getCornerRadius();
        // 按下时显示
        int pressedColor = Color.parseColor("#ff774e");
        // 不可用时显示
        int normalColor = Color.parseColor("#ff774e");

        // Both drawables use the same orange, so pressing this button shows no colour change, only
        // the rounded shape.
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(pressedColor);
        pressDrawable.setCornerRadius(roundRadius);
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(normalColor);
        normalDrawable.setCornerRadius(roundRadius);

        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, normalDrawable);
        return drawable;
    }

    /**
     * Marks the two link ranges so they are drawn in the paint's link colour with underlining
     * switched off.
     */
    final class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public final void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
