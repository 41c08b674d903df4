/*
 * Starts MyCollectionAcivity for a result with request code 4 and the extra from_flag set to 1.
 * The chosen item arrives in the send-post activity's onActivityResult.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class SelectFromCollectionListener implements View.OnClickListener {
	final HomeSendPostActivity activity;

	SelectFromCollectionListener(HomeSendPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent selectGoodsIntent = new Intent(activity,
				MyCollectionAcivity.class);
		selectGoodsIntent.putExtra("from_flag", 1);

		activity.startActivityForResult(selectGoodsIntent, 4);
	}
}
