/*
 * Resets the comment input of SPBuyerProDetailNew when refresh() is called: focus is cleared, the
 * reply prefix and label are emptied, the default comment hint comes back, the emotion panel is
 * hidden and the keyboard closes.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.Refreshable;

/**
 * Back on the input box drops a pending reply, so the next post is a plain comment again.
 */
class BuyerProDetailNewSearchClearListener implements Refreshable {

	final SPBuyerProDetailNew activity;
	
	BuyerProDetailNewSearchClearListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	@Override
	public void refresh() {
		activity.inputEditText.clearFocus();
		activity.replyPrefix = "";
		activity.replyLabel.setText("");
		activity.inputEditText.setHint(activity.resources.getString(R.string.comment_edittext));
		activity.emotionView.setVisibility(View.GONE);
		KeyboardUtils.hideKeyboard(activity.inputEditText);
	}
}
