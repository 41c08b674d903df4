/*
 * Handles taps on interaction list rows. With firstLoad set, a tap opens either a web page for the
 * row, when deleting is also set, or the poll screen. Without firstLoad, the tap deletes the row
 * on the server and removes it locally.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

class InteractionItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyInteractionActivity activity;
	InteractionItemClickListener(MyInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.firstLoad) {
			if (activity.deleting) {
				Post post = activity.messages.get(position);
				Intent intent;
				String suburl = "hudong.html?id=";
				// Types 2 and 1 pick their own page, and any other type keeps the default.
				// Example: type 1 with id "42" builds "danpin.html?id=42".
				switch (post.interaction.type) {
				case 2:
					suburl = "ruanwen.html?id=";
					break;
				case 1:
					suburl = "danpin.html?id=";
					break;
				}
				intent = new Intent(activity, WebViewActivity.class);
				intent.putExtra("URL", ApiRequestBuilder.getAssetHtmlUrl(suburl + post.interaction.id));
				activity.startActivity(intent);
			} else {
				Post post = activity.messages.get(position);
				Intent intent = new Intent(activity, ActivityTemplePoll.class);
				Bundle bundle = new Bundle();
				bundle.putString("activityId", post.interaction.id);
				bundle.putString("tid", post.tid);
				bundle.putString("mode", "0");
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} else {
			// The tid is read before remove, because removing first would shift the next row into
			// this position.
			activity.deleteMessages(activity.userId, new String[]{activity.messages.get(position).tid});
			activity.messages.remove(position);
			activity.adapter.notifyDataSetChanged();
		}
	}

	
}
