/*
 * On touch-down, hides AddComentActivity's emotion panel with hideAnim if it is showing, then
 * returns false so the touched view still handles the event.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchListener implements View.OnTouchListener {

	final AddComentActivity activity;
	
	CommentTouchListener(AddComentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			if (activity.emotionView.isShown()) {
				activity.emotionView.startAnimation(activity.hideAnim);
				activity.emotionView.setVisibility(View.GONE);
			}
		}
		return false;
	}

}
