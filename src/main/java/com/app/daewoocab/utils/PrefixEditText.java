package com.app.daewoocab.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that draws its tag (the country prefix) before the typed text.
 * getText() holds only what was typed.
 */
public class PrefixEditText extends EditText {

    private int _Prefix_Left;

    public PrefixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The prefix is drawn at the original left padding. The text starts past it by the
        // prefix's width, rounded up.
        _Prefix_Left = getPaddingLeft();
        // Measured once here, so a tag set later is drawn but does not move the text.
        setPadding(_Prefix_Left + (int) Math.ceil(getPaint().measureText(getPrefix())),
                getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    private String getPrefix() {
        return getTag() == null ? "" : getTag().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText(getPrefix(), _Prefix_Left + getScrollX(), getLineBounds(0, null), getPaint());
    }
}
