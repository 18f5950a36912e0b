package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.widget.Toast;

/**
 * 圆角深色背景的短提示
 */
final class MessageToast {

    static Toast makeText(Context context, String text) {
        RoundedTextView textView = new RoundedTextView(context);
        textView.setText(text);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        return toast;
    }
}
