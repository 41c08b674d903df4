/*
 * Drives EvaluateBuyerActivity from its dialog: closing finishes the screen, and a change to
 * selection 1 submits the evaluation; other selections do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class EvaluateBuyerDialogListener implements OnSelectListener {
	final EvaluateBuyerActivity activity;
	
	EvaluateBuyerDialogListener(EvaluateBuyerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClose() {
	    activity.finish();
	}
	
	@Override
	public void onSelect(int itemId) {
	}
	
	@Override
	public void onChange(int select) {
	    if (select == 1) {
	        activity.submitEvaluation();
	    }
	}
}
