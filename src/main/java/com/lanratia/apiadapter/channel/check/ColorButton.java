/*
 * A Button that recolors its background and text while pressed. Setters store normal and pressed
 * colors either as int values or hex strings, and some apply the normal color at once. A touch
 * listener calls applyState, which on ACTION_DOWN applies the pressed settings and on ACTION_UP or
 * ACTION_CANCEL restores the normal ones, with a nonzero int color winning over a hex string. When
 * filleted, colors go into one GradientDrawable, which setFillet(true) installs as the background
 * with the current shape and corner radius; otherwise setBackgroundColor is used.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Button 有状态按钮 只支持里面文字修改 不支持设置图片按钮 目前支持修改背景色，弹起压下背景色，弹起压下背景图片，弹起压下字体颜色，是否支持圆角
 *
 */
class ColorButton extends Button {

    /**
     * Each color is kept twice: the int is used when nonzero, otherwise the hex string if it is
     * not empty. Because 0 is also fully transparent black, setting an int color of 0 counts as
     * not set.
     */
    String backColorHex = "";
    int backColorValue = 0;
    String pressedColorHex = "";
    int pressedColorValue = 0;
    int backgroundRes = 0;
    int pressedBackgroundRes = 0;

    String textColorHex = "";
    int textColorValue = 0;
    String pressedTextColorHex = "";
    int pressedTextColorValue = 0;

    /**
     * Used by setFillet(true) when it styles the drawable; setCornerRadius also writes the radius
     * straight into the drawable.
     */
    private float cornerRadius = 8;
    private int shape = GradientDrawable.RECTANGLE;

    Boolean filleted = false;
    GradientDrawable drawable;

    /**
     * filleted is still false here, as field initializers run before this body, so the transparent
     * color is always set with setBackgroundColor.
     */
    private ColorButton(Context context) {
        super(context, null, 0);
        // 设置背景色
        if (filleted) {
            if (null == this.drawable) {
                this.drawable = new GradientDrawable();
            }
            this.drawable.setColor(Color.TRANSPARENT);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
        this.setGravity(Gravity.CENTER);
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ColorButton.this.applyState(event.getAction());
                // Returning false leaves the event unconsumed, so the Button's own press and click
                // handling still runs after the recoloring.
                return false;
            }
        });
    }

    private ColorButton(Context context, byte ignoredByte) {
        this(context);
    }

    /**
     * The only public constructor; the char, like the byte of the private one, is ignored, and
     * both chain to the single-argument constructor.
     */
    public ColorButton(Context context, char ignoredChar) {
        this(context, (byte) 0);
    }

    private void resetStyle() {
        // 设置背景色
        if (filleted) {
            if (null == this.drawable) {
                this.drawable = new GradientDrawable();
            }
            this.drawable.setColor(Color.TRANSPARENT);
        } else {
            this.setBackgroundColor(Color.TRANSPARENT);
        }
        this.setGravity(Gravity.CENTER);
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ColorButton.this.applyState(event.getAction());
                return false;
            }
        });
    }

    private void applyState(int state) {
        android.util.Log.d("quicksdk button", "state:" + state);
        // Only down, up and cancel change anything; moves are ignored, so the pressed look stays
        // until release.
        if (state == MotionEvent.ACTION_DOWN) {
            // 背景颜色
            if (this.pressedColorValue != 0) {
                if (this.filleted) {
                    if (null == this.drawable) {
                        this.drawable = new GradientDrawable();
                    }
                    this.drawable.setColor(this.pressedColorValue);
                } else {
                    this.setBackgroundColor(this.pressedColorValue);
                }
            } else if (!this.pressedColorHex.equals("")) {
                if (this.filleted) {
                    if (null == this.drawable) {
                        this.drawable = new GradientDrawable();
                    }
                    this.drawable.setColor(Color.parseColor(this.pressedColorHex));
                } else {
                    this.setBackgroundColor(Color.parseColor(this.pressedColorHex));
                }
            }

            // 字体颜色
            if (this.pressedTextColorValue != 0) {
                this.setTextColor(this.pressedTextColorValue);
            } else if (!this.pressedTextColorHex.equals("")) {
                this.setTextColor(Color.parseColor(this.pressedTextColorHex));
            }

            // 背景图片
            if (this.pressedBackgroundRes != 0) {
                this.setBackgroundResource(this.pressedBackgroundRes);
            }
        }
        if (state == MotionEvent.ACTION_UP || state == MotionEvent.ACTION_CANCEL) {
            // 对应颜色色号
            if (this.backColorValue == 0 && this.backColorHex.equals("")) {
                if (this.filleted) {
                    if (null == this.drawable) {
                        this.drawable = new GradientDrawable();
                    }
                    this.drawable.setColor(Color.TRANSPARENT);
                } else {
                    this.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (this.backColorValue != 0) {
                if (this.filleted) {
                    if (null == this.drawable) {
                        this.drawable = new GradientDrawable();
                    }
                    this.drawable.setColor(this.backColorValue);
                } else {
                    this.setBackgroundColor(this.backColorValue);
                }

            } else if (this.filleted) {
                if (null == this.drawable) {
                    this.drawable = new GradientDrawable();
                }
                this.drawable.setColor(Color.parseColor(this.backColorHex));
            } else {
                this.setBackgroundColor(Color.parseColor(this.backColorHex));
            }

            // Text falls back to black when no normal text color was set, even if the button
            // started with another color.
            if (this.textColorValue == 0 && this.textColorHex.equals("")) {
                this.setTextColor(Color.BLACK);
            } else if (this.textColorValue != 0) {
                this.setTextColor(this.textColorValue);
            } else {
                this.setTextColor(Color.parseColor(this.textColorHex));
            }
            // 背景图片
            if (this.backgroundRes != 0) {
                this.setBackgroundResource(this.backgroundRes);
            }
        }
    }

    /**
     * 设置背景色，相染用颜色色号
     *
     * @param backColor #ff000000
     */
    public void setBackColor(String backColor) {
        // Applied at once, but on each release applyState still prefers a nonzero backColorValue:
        // after setBackColorValue(0xFFFF0000) and setBackColor("#00FF00"), the button is green
        // only until the first release, then red.
        this.backColorHex = backColor;
        // 对应颜色色号
        if (backColor.equals("")) {
            if (this.filleted) {
                if (null == this.drawable) {
                    this.drawable = new GradientDrawable();
                }
                this.drawable.setColor(Color.TRANSPARENT);
            } else {
                this.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (this.filleted) {
            if (null == this.drawable) {
                this.drawable = new GradientDrawable();
            }
            this.drawable.setColor(Color.parseColor(backColor));
        } else {
            this.setBackgroundColor(Color.parseColor(backColor));
        }
    }

    /**
     * 设置背景色，相染用颜色
     *
     * @param backColor 黑色 0xff000000;
     */
    public void setBackColorValue(int backColor) {
        this.backColorValue = backColor;
        if (this.backColorValue == 0) {
            if (this.filleted) {
                if (null == this.drawable) {
                    this.drawable = new GradientDrawable();
                }
                this.drawable.setColor(Color.TRANSPARENT);
            } else {
                this.setBackgroundColor(Color.TRANSPARENT);
            }
        } else if (this.filleted) {
            if (null == this.drawable) {
                this.drawable = new GradientDrawable();
            }
            this.drawable.setColor(backColor);
        } else {
            this.setBackgroundColor(backColor);
        }
    }

    /**
     * 设置压下背景色，颜色值
     *
     * @param backColorSelected 黑色 0xff000000;
     */
    public void setPressedColorValue(int backColorSelected) {
        // Pressed setters only store the value; it takes effect on the next ACTION_DOWN.
        this.pressedColorValue = backColorSelected;
    }

    /**
     * 设置压下背景色，相染用颜色色号
     *
     * @param backColorSelected 黑色 #ff000000;
     */
    public void setPressedColor(String backColorSelected) {
        this.pressedColorHex = backColorSelected;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        // A resource id of 0 is stored but leaves the current background in place.
        if (backgroundRes != 0) {
            this.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * 设置压下背景图片
     */
    public void setPressedBackgroundRes(int pressedBackgroundRes) {
        this.pressedBackgroundRes = pressedBackgroundRes;
    }

    /**
     * Creates the drawable if needed and rounds it now, but it becomes the background only through
     * setFillet(true).
     */
    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
        if (null == this.drawable) {
            this.drawable = new GradientDrawable();
        }
        this.drawable.setCornerRadius(radius);
    }

    /**
     * 设置字体颜色#ff000000
     */
    public void setTextColorHex(String textColor) {
        this.textColorHex = textColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a bad
        // value fails here rather than on a later touch.
        this.setTextColor(Color.parseColor(textColor));
    }

    public void setTextColorValue(int textColor) {
        this.textColorValue = textColor;
        this.setTextColor(textColor);
    }

    /**
     * 设置按钮压下时的字体颜色，相染用颜色色号
     *
     * @param textColor #ff000000
     */
    public void setPressedTextColor(String textColor) {
        this.pressedTextColorHex = textColor;
    }

    /**
     * 设置按钮压下时的字体颜色，相染用颜色
     *
     * @param textColor 0xff000000
     */
    public void setPressedTextColorValue(int textColor) {
        this.pressedTextColorValue = textColor;
    }

    /**
     * 设置背景形状 默认是方型 选项有 GradientDrawable.RECTANGLE GradientDrawable.LINE
     * GradientDrawable.OVAL GradientDrawable.RING
     */
    public void setShape(int shape) {
        // Only stored; call this before setFillet(true), which is where the shape is applied.
        this.shape = shape;
    }

    public void setFillet(Boolean fillet) {
        this.filleted = fillet;
        // setFillet(false) only clears the flag; a drawable installed earlier stays as background
        // until another background call replaces it.
        if (fillet) {
            if (null == this.drawable) {
                this.drawable = new GradientDrawable();
            }
            this.drawable.setShape(this.shape);
            this.drawable.setCornerRadius(this.cornerRadius);
            this.setBackgroundDrawable(this.drawable);
        }
    }

}
