/*
 * Hides the keyboard once the suggestion list's hide animation finishes; the start and repeat
 * callbacks do nothing.
 */
package com.quarivo.f2c.activity;

import android.view.animation.Animation;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestOutAnimationListener implements Animation.AnimationListener {

	final RequestTask suggestPanel;

	SearchSuggestOutAnimationListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		KeyboardUtils.hideKeyboard(suggestPanel.searchEdit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
