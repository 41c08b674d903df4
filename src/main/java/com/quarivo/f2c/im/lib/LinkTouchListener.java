/*
 * Touch listener for a TextView that checks whether a press lands on a MyURLSpan, and only then
 * forwards the down, move and up/cancel events to the shared LinkTouchMovementMethod, which opens
 * the link or runs its long press. While the press is on a link, a background highlight span
 * covers the link's range, and it is removed on up or cancel. The pressedOnLink field carries the
 * hit result from ACTION_DOWN to the later events of the same gesture.
 */
package com.quarivo.f2c.im.lib;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;

public class LinkTouchListener implements View.OnTouchListener {

	/**
	 * Per-listener gesture state: it is set on ACTION_DOWN, read by MOVE and UP/CANCEL, and
	 * cleared at the end of UP/CANCEL.
	 */
	private boolean pressedOnLink = false;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Layout layout = ((TextView) view).getLayout();
		if (layout != null) {
			// Layout coordinates: padding is taken off and scroll is added here.
			int x = (int) event.getX() - ((TextView) view).getTotalPaddingLeft() + view.getScrollX();
			int y = (int) event.getY() - ((TextView) view).getTotalPaddingTop() + view.getScrollY();
			int line = layout.getLineForVertical(y);
			// getOffsetForHorizontal returns the nearest character offset, so a touch to the right
			// of a line's text still maps to an offset on that line; the line-width check below
			// rejects that case.
			int offset = layout.getOffsetForHorizontal(line, x);
			TextView textView = (TextView) view;
			// SpannableString.valueOf returns the same object when the text already is a
			// SpannableString and a copy otherwise, which is why each change is pushed back with
			// setText.
			SpannableString spannable = SpannableString.valueOf(textView
					.getText());
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Check to make sure we're actually pressing on the link
					MyURLSpan[] links = spannable.getSpans(0, spannable.length(),
							MyURLSpan.class);

					int start = 0;
					int end = 0;
					for (MyURLSpan link : links) {
						int linkStart = spannable.getSpanStart(link);
						int linkEnd = spannable.getSpanEnd(link);
						// Both ends are inclusive, so a link spanning 5..12 matches offsets 5
						// through 12, and the first matching span in getSpans order wins.
						if (linkStart <= offset && offset <= linkEnd) {
							start = linkStart;
							end = linkEnd;
							pressedOnLink = true;
							break;
						}
					}

					if (pressedOnLink) {
						// Example: tapping at x=250 on a line whose text is 180px wide gives the
						// line's last offset, which may touch a link, but 180 < 250, so the press
						// is not counted.
						if (layout.getLineWidth(line) >= x) {
							pressedOnLink = true;
						} else {
							pressedOnLink = false;
						}
					}

					if (pressedOnLink) {
						// Let the movement method track the press
						LinkTouchMovementMethod.getInstance().onTouchEvent(
								textView, spannable, event);
						// Highlight the pressed link
						spannable.setSpan(new BackgroundColorSpan(view
								.getContext().getResources()
								.getColor(R.color.bg_on_press)), start, end,
								Spanned.SPAN_INCLUSIVE_INCLUSIVE);

						textView.setText(spannable);
					}
					break;

				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					if (pressedOnLink) {
						// Handle the click
						LinkTouchMovementMethod.getInstance().onTouchEvent(
								textView, spannable, event);
						LinkTouchMovementMethod.getInstance().cancelLongPress();

						// Remove the pressed highlight
						BackgroundColorSpan[] linkSpans = spannable.getSpans(0,
								spannable.length(), BackgroundColorSpan.class);

						// Removes every BackgroundColorSpan in the text, not only the one added on
						// ACTION_DOWN.
						for (BackgroundColorSpan linkSpan : linkSpans) {
							spannable.removeSpan(linkSpan);
						}

						textView.setText(spannable);
						pressedOnLink = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (pressedOnLink) {
						LinkTouchMovementMethod.getInstance().onTouchEvent(textView,
								spannable, event);
					}
					break;
			}

		}

		// Returns false in every case, so the event is not consumed here and the view still gets
		// its own handling.
		return false;
	}
}
