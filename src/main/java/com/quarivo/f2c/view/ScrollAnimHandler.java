/*
 * Advances ScrollViewContainer's slide by 6.5 per message: state 0 moves offset toward -maxOffset,
 * state 1 moves it toward 0, and state 2 cancels the timer.
 */
package com.quarivo.f2c.view;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;

class ScrollAnimHandler extends Handler {
	
	final ScrollViewContainer owner;

	ScrollAnimHandler(ScrollViewContainer scrollViewContainer) {
		owner = scrollViewContainer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (owner.offset != 0f) {
			if (owner.scrollState == 0) { //向上滑从显示变为隐藏
				owner.offset -= 6.5f;
				// Example: with maxOffset 20, offset -15 steps to -21.5 and is clamped to -20; the
				// state becomes 2 with phase 1, so the next tick stops the timer.
				if (owner.offset <= -owner.maxOffset) {
					owner.offset = -owner.maxOffset;
					owner.scrollState = 2;
					owner.phase = 1;
				}
			} else if (owner.scrollState == 1){ //向下滑从隐藏变为显示
				owner.offset += 6.5f;
				if (owner.offset >= 0f) {
					owner.offset = 0f;
					owner.scrollState = 2;
					owner.phase = 0;
				}
			} else {
				owner.timerHolder.cancel();
			}
			
			owner.applyOffset();
			
			if (owner.phase == 1) {
				owner.arrowImage.setImageResource(R.drawable.refresh_arrow_up);
				owner.arrowText.setText(R.string.refresh_arrow_up_text);
			} else {
				owner.arrowImage.setImageResource(R.drawable.refresh_arrow_down);
				owner.arrowText.setText(R.string.refresh_arrow_down_text);
			}
		}
		// Layout is requested on every message, even when offset is 0 and nothing moves.
		owner.requestLayout();
	}

}
