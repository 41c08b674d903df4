/*
 * Movement method that makes MyURLSpan links in a TextView clickable by touch and navigable by
 * arrow keys, and falls back to ScrollingMovementMethod scrolling when no link applies. A touch
 * opens the link on ACTION_UP. If the press is held for the system long-press timeout without
 * moving far, a LongPressRunnable posted on a Handler runs the link's long-press action instead;
 * touchActive, longPressTriggered and downPosition carry that state between events of one gesture.
 * Key handling moves the selection from link to link among those on screen and clicks the selected
 * link on Enter or D-pad center. Callers share one instance through getInstance.
 */
package com.quarivo.f2c.im.lib;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

@SuppressLint("NewApi")
public class LinkTouchMovementMethod extends ScrollingMovementMethod {

	/**
	 * Marker span placed at offset 0 when focus arrives backward, so dispatchLinkMovement starts
	 * from the end of the text; being a NoCopySpan keeps it out of copies of the text.
	 */
	private static Object FROM_BELOW = new NoCopySpan.Concrete();
	private boolean touchActive;

	private Handler handler = new Handler();
	private LongPressRunnable pendingLongPress;
	boolean longPressEnabled = true;
	boolean longPressTriggered;
	/**
	 * Raw coordinates of the last ACTION_DOWN on a link; they are reset to zeros on up, cancel and
	 * other non-move actions.
	 */
	private float[] downPosition = new float[2];

	/**
	 * Clears longPressTriggered first so a long press from an earlier gesture does not suppress
	 * this gesture's click; the Handler posts to the looper of the thread that created this
	 * instance.
	 */
	private void scheduleLongPress(MyURLSpan[] links, View widget) {
		longPressTriggered = false;
		pendingLongPress = new LongPressRunnable(this, links, widget);
		this.handler.postDelayed(pendingLongPress,
				ViewConfiguration.getLongPressTimeout());
	}

	// action: 1 = click the selected link, 2 = select the previous link, 3 = select the next link
	private boolean dispatchLinkMovement(int action, TextView textView,
										 Spannable text) {

		Layout layout = textView.getLayout();

		// Visible text range: from the scroll offset down by the view height minus vertical
		// padding, turned into the first and last visible lines and then into character offsets,
		// so only on-screen links are considered.
		int padding = textView.getTotalPaddingTop()
				+ textView.getTotalPaddingBottom();
		int top = textView.getScrollY();
		int bottom = top + textView.getHeight() - padding;

		int lineTop = layout.getLineForVertical(top);
		int lineBottom = layout.getLineForVertical(bottom);
		int start = layout.getLineStart(lineTop);
		int end = layout.getLineEnd(lineBottom);

		MyURLSpan[] links = text.getSpans(start, end, MyURLSpan.class);
		int selectionStart = Selection.getSelectionStart(text);
		int selectionEnd = Selection.getSelectionEnd(text);

		// A selection can be backward (anchor after focus), so it is normalized to selStart <=
		// selEnd.
		int selStart = Math.min(selectionStart, selectionEnd);
		int selEnd = Math.max(selectionStart, selectionEnd);

		// With no selection after a backward focus change, the caret is treated as sitting at the
		// end of the text, so the previous-link search picks the last visible link.
		if (selStart < 0) {
			if (text.getSpanStart(FROM_BELOW) >= 0) {
				selEnd = selStart = text.length();
			}
		}

		// A selection past the visible end becomes MAX_VALUE and one before the visible start
		// becomes -1; example: with visible text 100..400 and selection 20..30, both become -1, so
		// the next-link search picks the first visible link.
		if (selStart > end) {
			selEnd = selStart = Integer.MAX_VALUE;
		}
		if (selEnd < start) {
			selEnd = selStart = -1;
		}

		switch (action) {
			case 1:
				// Clicks only when the selection spans a range and exactly one link overlaps it.
				if (selStart != selEnd) {
					MyURLSpan[] todo = text.getSpans(selStart, selEnd,
							MyURLSpan.class);
					if (todo.length == 1) {
						todo[0].onClick(textView);
					}
				}
				break;
			case 2: {
				int bestEnd = -1;
				int bestStart = -1;
				// Previous link: among visible links ending before selEnd (or any link when the
				// selection is empty), keep the one with the largest end.
				for (int i = 0; i < links.length; i++) {
					int linkEnd = text.getSpanEnd(links[i]);
					if ((linkEnd < selEnd || selStart == selEnd) && linkEnd > bestEnd) {
						bestStart = text.getSpanStart(links[i]);
						bestEnd = linkEnd;
					}
				}
				if (bestStart >= 0) {
					// The anchor goes at the link end, so the selection reads as moving backward.
					Selection.setSelection(text, bestEnd, bestStart);
					return true;
				}
				break;
			}
			case 3: {
				int bestEnd = Integer.MAX_VALUE;
				int bestStart = Integer.MAX_VALUE;
				// Next link: the link with the smallest start after selStart, or the first visible
				// link when the selection is empty; example: links at 3..8 and 15..20 with 3..8
				// selected gives 15..20.
				for (int i = 0; i < links.length; i++) {
					int linkStart = text.getSpanStart(links[i]);
					if ((linkStart > selStart || selStart == selEnd) && linkStart < bestStart) {
						bestEnd = text.getSpanEnd(links[i]);
						bestStart = linkStart;
					}
				}
				if (bestEnd < Integer.MAX_VALUE) {
					Selection.setSelection(text, bestStart, bestEnd);
					return true;
				}
				break;
			}
		}

		return false;
	}

	/**
	 * Lazily creates the single instance on first call, so LinkTouchListener and key handling
	 * share its touch state.
	 */
	public static LinkTouchMovementMethod getInstance() {
		if (instance == null)
			instance = new LinkTouchMovementMethod();

		return instance;
	}

	private static LinkTouchMovementMethod instance;

	/**
	 * Does nothing when no long press is pending.
	 */
	public void cancelLongPress() {
		if (pendingLongPress != null) {
			this.handler.removeCallbacks(pendingLongPress);
			pendingLongPress = null;
		}
	}

	public boolean isTouchActive() {
		return touchActive;
	}

	@Override
	protected boolean down(TextView widget, Spannable text) {
		// D-pad down moves to the next visible link before falling back to scrolling.
		if (dispatchLinkMovement(3, widget, text)) {
			return true;
		}
		return super.down(widget, text);
	}

	@Override
	protected boolean handleMovementKey(TextView widget, Spannable buffer,
										int keyCode, int movementMetaState, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				// Only a first key-down without modifiers clicks, so auto-repeat and modified keys
				// fall through to the default handling.
				if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& event.getRepeatCount() == 0
							&& dispatchLinkMovement(1, widget, buffer))
						return true;
				}
				break;
		}
		return super.handleMovementKey(widget, buffer, keyCode,
				movementMetaState, event);
	}

	/**
	 * Each new text starts with no selection and no backward-focus marker.
	 */
	public void initialize(TextView widget, Spannable text) {
		Selection.removeSelection(text);
		text.removeSpan(FROM_BELOW);
	}

	@Override
	protected boolean left(TextView widget, Spannable buffer) {
		if (dispatchLinkMovement(2, widget, buffer))
			return true;

		return super.left(widget, buffer);
	}

	public void onTakeFocus(TextView view, Spannable text, int dir) {
		Selection.removeSelection(text);
		// Backward focus plants the marker so the first key press navigates from the end of the
		// text.
		if ((dir & View.FOCUS_BACKWARD) != 0) {
			text.setSpan(FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
		} else {
			text.removeSpan(FROM_BELOW);
		}

	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer,
								MotionEvent event) {
		// Uses getAction rather than the masked action, so pointer events of multi-touch gestures
		// take the branch that clears touchActive.
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_DOWN) {
			Layout layout = widget.getLayout();
			if (layout != null) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				MyURLSpan[] links = buffer.getSpans(off, off,
						MyURLSpan.class);

				if (links.length != 0) {

					if (action == MotionEvent.ACTION_UP) {
						// A long press that has already fired suppresses the normal click on
						// release.
						if (!longPressTriggered) {
							links[0].onClick(widget);

						}

						touchActive = false;
						downPosition = new float[2];
					} else if (action == MotionEvent.ACTION_DOWN) {
						touchActive = true;
						downPosition[0] = event.getX();
						downPosition[1] = event.getY();
						// The long press is armed only when the press lands on a link.
						scheduleLongPress(links, widget);
					}
					// Returning true skips super, so a press on a link does not scroll.
					return true;
				}

			}
		} else if (action != MotionEvent.ACTION_MOVE) {
			if (action == MotionEvent.ACTION_CANCEL) {
				touchActive = false;
				downPosition = new float[2];
			} else {
				touchActive = false;
				downPosition = new float[2];
			}
		} else {
			float[] currentPosition = {event.getX(), event.getY()};
			// The measured value is the square root of the Euclidean distance: a 30px drag gives
			// hypot 30 and sqrt about 5.48, which is under the threshold, while a drag over 36px
			// exceeds 6 and clears touchActive, so the pending long press does nothing.
			double distance = Math.sqrt(Math.hypot(Math.abs(downPosition[0]
					- currentPosition[0]), Math.abs(downPosition[1]
					- currentPosition[1])));
			if (distance > 6) {
				touchActive = false;
			}
		}
		// Everything not consumed above, including every move, still reaches
		// ScrollingMovementMethod.
		return super.onTouchEvent(widget, buffer, event);
	}

	@Override
	protected boolean right(TextView widget, Spannable buffer) {
		if (dispatchLinkMovement(3, widget, buffer))
			return true;
		return super.right(widget, buffer);
	}

	@Override
	protected boolean up(TextView widget, Spannable buffer) {
		if (dispatchLinkMovement(2, widget, buffer))
			return true;
		return super.up(widget, buffer);
	}


}
