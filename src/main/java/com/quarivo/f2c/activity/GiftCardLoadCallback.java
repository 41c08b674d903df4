/*
 * Handles the gift-card load response. A null result shows the empty layout and hides the list;
 * otherwise the result replaces cardList entirely and the activity redraws the list.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class GiftCardLoadCallback implements RequestListener {

	final MyGiftCardActivity activity;

	GiftCardLoadCallback(final MyGiftCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result == null) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			// The whole list is replaced and not appended, so each response shows only its own
			// cards.
			activity.cardList = (ArrayList) params.result;
			activity.refreshList();
		}
	}
}
