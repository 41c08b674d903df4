/*
 * Click handler that opens MyCollectionAcivity with from_flag set to 1 through
 * startActivityForResult with request code 4. The pick is delivered to HomeSendPostActivity's
 * onActivityResult.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

class SelectFromCollectionClickListener implements View.OnClickListener {
	final HomeSendPostActivity activity;

	SelectFromCollectionClickListener(HomeSendPostActivity activity) {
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
