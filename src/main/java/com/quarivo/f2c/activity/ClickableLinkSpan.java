/*
 * A text span that forwards each click to a supplied listener and paints its text in a fixed
 * colour, with no underline and with optional fake bold.
 */
package com.quarivo.f2c.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLinkSpan extends ClickableSpan implements View.OnClickListener {
    final CommunityPostDetail host;

    private final View.OnClickListener clickListener;

    /**
     * color is applied to the text paint each time the span redraws, so it replaces the default
     * link colour.
     */
    private final int color;

    private final boolean bold;

    public ClickableLinkSpan(CommunityPostDetail host, View.OnClickListener listener, int color, boolean bold) {
        this.host = host;
        clickListener = listener;
        this.color = color;
        this.bold = bold;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Turning the underline off replaces ClickableSpan's default link styling.
        ds.setUnderlineText(false);
        ds.setFakeBoldText(bold);
    }
}
