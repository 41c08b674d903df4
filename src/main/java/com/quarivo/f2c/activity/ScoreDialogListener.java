/*
 * Dialog callbacks for MyScoreActivity that ignore selection and change events and finish the
 * activity when the dialog closes.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ScoreDialogListener implements OnSelectListener{
	
	final MyScoreActivity activity;
	ScoreDialogListener(MyScoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		
	}
	
	@Override
	public void onChange(int currentIndex) {
		
	}

	@Override
	public void onClose() {
		activity.finish();
	}

}
