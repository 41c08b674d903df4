package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

import java.util.ArrayList;

class PostListCallback implements RequestListener {

	final CommunityPostFragment fragment;

	PostListCallback(CommunityPostFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Show the loaded post list
	 */
	@Override
	public void onRequest(RequestParams param) {
		// The loading indicator is stopped for both success and failure.
		fragment.listView.stopLoading();
		Object obj = param.result;
		if (obj == null) {
			// With no result and nothing loaded before, the empty hint is shown and paging is
			// hidden.
			if (fragment.cardList == null || fragment.cardList.size() <= 0) {
				fragment.listView.setFooterViewVisible(View.GONE);
				fragment.titleText.setVisibility(View.VISIBLE);
				fragment.bgImage.setVisibility(View.VISIBLE);
			}
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<Post> cardList = (ArrayList<Post>) obj;
			// The first page becomes the list; later pages are appended.
			if (fragment.cardList == null) {
				fragment.cardList = cardList;
			} else {
				fragment.cardList.addAll(cardList);
			}
			// A page of 10 or fewer posts is taken as the last one, so the load-more footer is
			// hidden; 11 or more keeps it.
			if (cardList.size() <= 10) {
				// no more
				fragment.listView.setFooterViewVisible(View.GONE);
			} else {
				fragment.listView.setFooterViewVisible(View.VISIBLE);
			}
			// An empty combined list shows the empty hint and hides the footer.
			if (fragment.cardList.size() <= 0) {
				fragment.titleText.setVisibility(View.VISIBLE);
				fragment.bgImage.setVisibility(View.VISIBLE);
				fragment.listView.setFooterViewVisible(View.GONE);
			} else {
				fragment.titleText.setVisibility(View.GONE);
				fragment.bgImage.setVisibility(View.GONE);
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
