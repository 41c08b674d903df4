/*
 * Dialog callbacks for MyInteractionActivity in which selecting or changing an index does nothing
 * and closing the dialog finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class InteractionDialogListener implements OnSelectListener{
	
	final MyInteractionActivity activity;
	InteractionDialogListener(MyInteractionActivity activity){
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
