/*
 * Maps a tapped list position to its ChatMessage and hands it to
 * InteractiveMessageActivity.onMessageClick, ignoring taps on header views.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.ChatMessage;

class InteractiveItemClickListener implements AdapterView.OnItemClickListener {
	final InteractiveMessageActivity activity;

	InteractiveItemClickListener(InteractiveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header views take the first positions: with one header, position 1 maps to messages
		// index 0 and position 0 is ignored.
		if (position + 1 > activity.listView.getHeaderViewsCount()) {
			ChatMessage message = (ChatMessage) activity.messages.get(position - activity.listView.getHeaderViewsCount());
			activity.onMessageClick(message);
		}
	}
}
