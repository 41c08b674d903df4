package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ref.RefHolder;

import java.util.ArrayList;

class ReplyListCallback implements RequestListener {

	final CommunityReply fragment;

	ReplyListCallback(CommunityReply fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams param) {
		// The loading indicator is stopped for both success and failure.
		fragment.listView.stopLoading();
		Object obj = param.result;
		if (obj == null) {
			// With no result and nothing loaded before, the empty hint is shown and paging is
			// hidden.
			if (fragment.allDatas == null || fragment.allDatas.size() <= 0) {
				fragment.listView.setFooterViewVisible(View.GONE);
				fragment.titleText.setVisibility(View.VISIBLE);
				fragment.bgImage.setVisibility(View.VISIBLE);
			}
		} else {
			@SuppressWarnings("unchecked")
			ArrayList<RefHolder> allDatas = (ArrayList<RefHolder>) obj;
			// A page of 10 or fewer items is taken as the last one, so the load-more footer is
			// hidden.
			if (allDatas.size() <= 10) {
				// no more
				fragment.listView.setFooterViewVisible(View.GONE);
			} else {
				fragment.listView.setFooterViewVisible(View.VISIBLE);
			}
			// The first page becomes the list; later pages are appended.
			if (fragment.allDatas == null) {
				fragment.allDatas = allDatas;
			} else {
				fragment.allDatas.addAll(allDatas);
			}
			// The empty hint depends on the combined list, not on this page.
			if (fragment.allDatas.size() <= 0) {
				fragment.titleText.setVisibility(View.VISIBLE);
				fragment.bgImage.setVisibility(View.VISIBLE);
			} else {
				fragment.titleText.setVisibility(View.GONE);
				fragment.bgImage.setVisibility(View.GONE);
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
