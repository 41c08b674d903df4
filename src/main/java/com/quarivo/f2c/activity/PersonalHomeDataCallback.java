/*
 * Handles each response to a user-posts request for the personal home page. It first ends the
 * loading state, then replaces a null list or appends to the existing one. It updates the empty
 * tip and bottom loading from the response, and finally refreshes the adapter.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Post;

import java.util.ArrayList;

/**
 * 列表项数据回调
 *
 */
class PersonalHomeDataCallback implements RequestListener {

	final PersonalHomePage page;

	PersonalHomeDataCallback(PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onRequest(RequestParams event) {
		page.dismissLoading();
		page.listView.onLoadComplete();
		// A null result turns off bottom loading and shows the tip only when nothing has been
		// loaded yet.
		if (event.result == null) {
			// 无结果
			page.listView.setOnBottomStyle(false);
			page.listView.setAutoLoadOnBottom(false);
			if (page.isEmptyList()) {
				page.tipView.setVisibility(View.VISIBLE);
			}
		} else {
			// Results with any other tag are ignored here.
			if (event.tag == RequestType.USER_POSTS) {
				ArrayList<Post> records = (ArrayList<Post>) event.result;
				// The first load adopts the returned list itself; later loads append to it.
				if (page.dataList == null) {
					page.dataList = records;
				} else {
					page.dataList.addAll(records);
				}
				if (page.isEmptyList()) {
					page.tipView.setVisibility(View.VISIBLE);
				}
				// hasMore must be present as a Boolean param; it drives both the bottom style and
				// auto-loading.
				boolean hasMore = (Boolean) event.getParam("hasMore");
				page.listView.setOnBottomStyle(hasMore);
				page.listView.setAutoLoadOnBottom(hasMore);
				page.adapter.notifyDataSetChanged();
			}
		}
	}

}
