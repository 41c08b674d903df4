/*
 * Ends the list's show animation by restoring text input on the search box, which
 * setListVisibility had switched off, and then opening the keyboard.
 */
package com.quarivo.f2c.activity;

import android.text.InputType;
import android.view.animation.Animation;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SearchSuggestInAnimationListener implements Animation.AnimationListener {

	final RequestTask suggestPanel;

	SearchSuggestInAnimationListener(RequestTask suggestPanel) {
		this.suggestPanel = suggestPanel;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// Input type is restored first so the keyboard opens for text entry.
		suggestPanel.searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		KeyboardUtils.showKeyboard(suggestPanel.searchEdit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
