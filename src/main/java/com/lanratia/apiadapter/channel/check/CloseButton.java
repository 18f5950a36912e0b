package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.Button;

/**
 * 标题栏右侧的关闭按钮，绘制一个灰色的"X"
 */
public final class CloseButton extends Button {

    private Paint paint;
    private int width;
    private int height;
    private int inset;

    public CloseButton(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(2);
    }

    /**
     * 设置按钮大小
     *
     * @param width  宽度(px)
     * @param height 高度(px)
     * @param inset  "X"与边缘的留白(px)，两侧各留一半
     */
    public void setup(int width, int height, int inset) {
        this.width = width;
        this.height = height;
        this.inset = inset;
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setContentDescription("关闭");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = inset / 2;
        canvas.drawLine(start, start, width - start, height - start, paint);
        canvas.drawLine(width - start, start, start, height - start, paint);
    }
}
