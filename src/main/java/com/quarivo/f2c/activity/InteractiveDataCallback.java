/*
 * Receives the result of a message-list request for InteractiveMessageActivity. It first ends any
 * pull-to-refresh or load-more state, then merges the returned ChatMessage rows into the
 * activity's messages list. It toggles between the list and the empty view and sets the footer
 * from the "hasMore" parameter. page advances only when rows are shown.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ChatMessage;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

class InteractiveDataCallback implements RequestListener {
	final InteractiveMessageActivity activity;

	InteractiveDataCallback(InteractiveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequest(RequestParams request) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}

		// A refresh clears the old rows first, so the rows merged below replace the list instead
		// of extending it.
		if (activity.refreshing) {
			if (activity.messages != null) {
				activity.messages.clear();
			}

			activity.listView.stopRefresh();
			// The count toast appears only when the ImManager count is above zero, and the count
			// is cleared either way.
			int newHudongTipsCount = ImManager.getInstance().getHudongCount();
			if (!TextUtils.isEmpty(String.valueOf(newHudongTipsCount)) && newHudongTipsCount > 0) {
				ToastUtils.show(activity,
						String.format(activity.resources.getString(R.string.qidong_new_tip_detail), newHudongTipsCount));
			}
			ImManager.getInstance().clearHudongCount();
			activity.refreshing = false;
			PreferenceStore.setCommunityRefreshTime(System.currentTimeMillis());
			activity.showRefreshTime(activity.getRefreshTimeText());
		}

		if (activity.loadingMore) {
			activity.listView.stopLoadMore();
			activity.loadingMore = false;
		}

		if (request.result == null) {
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			ArrayList<ChatMessage> rows = (ArrayList<ChatMessage>) request.result;
			// A non-empty list gets the new rows appended; a null or empty one adopts the returned
			// list object itself.
			if (activity.messages != null && activity.messages.size() > 0) {
				activity.messages.addAll(rows);
			} else {
				activity.messages = rows;
			}

			if (activity.messages != null && activity.messages.size() > 0) {
				// The request must carry a Boolean "hasMore" parameter; a missing one makes this
				// unboxing throw.
				boolean hasMore = (Boolean) request.getParam("hasMore");
				if (hasMore) {
					activity.listView.setLoadMoreEnabled(true);
					activity.listView.setFooterViewVisible(0);
				} else {
					// With no more pages, load-more is put into its end state so the footer stops
					// offering further loads.
					activity.listView.setLoadMoreState(true, 0);
					activity.listView.setFooterViewVisible(0);
					activity.listView.setLoadIsEnd(true);
				}

				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
				// page advances only when rows are shown, so an empty response leaves the next
				// request on the same page.
				activity.page += 1;
				activity.adapter.setItems(activity.messages);
				Log.e("g.g", "request data diaoyong ");
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
