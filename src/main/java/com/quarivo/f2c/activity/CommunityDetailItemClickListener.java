/*
 * Opens CommunityPostDetail for a tapped post in CommunityDetailPage, passing the post's tid and a
 * collection flag, and expects a result under request code 1.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Post;

class CommunityDetailItemClickListener implements AdapterView.OnItemClickListener {
	final CommunityDetailPage page;

	CommunityDetailItemClickListener(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List headers shift row positions, so subtracting them maps a row to its cardList index;
		// a tap on a header gives a negative value and is ignored.
		position = position - page.listView.getHeaderViewsCount();
		if (position >= 0) {
			Post item = (Post) page.cardList.get(position);
			// Posts without an author name do not open.
			if (item.user == null || TextUtils.isEmpty(item.user.nickname)) {
				return;
			}
			Intent intent = new Intent(page,
					CommunityPostDetail.class);
			intent.putExtra("postId", item.tid);
			// Only collectState 1 counts as collected; any other value sends false.
			if (item.collectState == 1) {
				intent.putExtra("collection", true);
			} else {
				intent.putExtra("collection", false);
			}
			page.startActivityForResult(intent, 1);
		}
	}
}
