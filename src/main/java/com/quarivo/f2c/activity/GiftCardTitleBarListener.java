/*
 * Reacts to the gift-card screen's title bar: the close action finishes the activity, and onSelect
 * is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.view.OnSelectListener;

class GiftCardTitleBarListener implements OnSelectListener {

	final MyGiftCardActivity activity;
	
	GiftCardTitleBarListener(final MyGiftCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}

	@Override
	public void onSelect(int position) {

	}

	@Override
	public void onChange(int position) {
		// Only position 1 opens the gift-card binding screen, without waiting for a result; any
		// other position does nothing.
		if (position == 1) {
			Intent intent = new Intent(activity,
					BindingGiftCardActivity.class);
			intent.putExtra("FLAG", false);
			activity.startActivity(intent);
		}		
	}

}
