/*
 * Resets the comment input bar when refreshed: it drops focus, hides the reply and emotion panels,
 * empties the quote and typed text, clears the selected contacts in ContactsCache and closes the
 * soft keyboard.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.view.Refreshable;

/**
 * Clears and hides the comment input bar
 */
class ClearInputCallback implements Refreshable {
	final ProductListAdapter adapter;

	ClearInputCallback(ProductListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void refresh() {
		this.adapter.inputField.clearFocus();
		this.adapter.replyLayout.setVisibility(View.GONE);
		this.adapter.quoteText.setText("");
		this.adapter.inputField.setText("");
		this.adapter.emotionView.setVisibility(View.GONE);
		ContactsCache.getInstance().setSelectedContacts(null);
		this.adapter.inputMethodManager.hideSoftInputFromWindow(this.adapter.inputField.getWindowToken(), 0);
	}
}
