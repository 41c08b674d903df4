/*
 * TextView that always reports itself as focused and ignores focus-loss events. Focus-driven
 * behaviour, such as marquee scrolling of long text, therefore keeps running when another view or
 * window takes focus.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that scrolls horizontally if long
 */
public class ScrollingTextView extends TextView {

    /**
     * @see android.widget.TextView#TextView(android.content.Context)
     */
    public ScrollingTextView(final Context context) {
        super(context);
    }

    /**
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public ScrollingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet,
     * int)
     */
    public ScrollingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @see android.view.View#isFocused()
     */
    @Override
    public boolean isFocused() {
        // Always true, whatever the real focus state.
        return true;
    }

    /**
     * @see android.view.View#onFocusChanged(boolean, int, android.graphics.Rect)
     */
    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        // Losing focus is not passed to TextView, so it never reacts to leaving focus.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * @see android.view.View#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(final boolean focused) {
        // Losing window focus is dropped in the same way; only gaining it reaches TextView.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
