/*
 * Reacts only to the close event of a selection view, finishing the fragment's host activity
 * unless that activity is a BaseActivity; select and change events are ignored.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.view.OnSelectListener;

class FinishOnCloseListener implements OnSelectListener{
	
	final SubShoppingCartFragment cartFragment;
	
	FinishOnCloseListener(SubShoppingCartFragment cartFragment){
		this.cartFragment = cartFragment;
	}

	@Override
	public void onSelect(int position) {
		
	}

	@Override
	public void onChange(int position) {
		
	}

	@Override
	public void onClose() {
    	if (!(cartFragment.activity instanceof BaseActivity)) {
            cartFragment.activity.finish();
        } 
	}
	
}
