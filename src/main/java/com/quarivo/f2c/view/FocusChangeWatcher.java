/*
 * When a focus change leaves the selector's numberEdit without focus, the text typed there goes to
 * applyInput. The selector's number is then reported to its listener.
 */
package com.quarivo.f2c.view;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class FocusChangeWatcher implements OnFocusChangeListener {

	final AttrSelector selector;
	
	FocusChangeWatcher(AttrSelector attrSelector) {
		this.selector = attrSelector;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (selector.numberEdit.hasFocus() == false) {
			// lose focus
			selector.applyInput(selector.numberEdit.getText());
			// applyInput runs first, and onPosition reads selector.number after it.
			selector.listener.onPosition(selector.number);
		}
	}

}
