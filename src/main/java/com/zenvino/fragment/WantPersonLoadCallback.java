/*
 * Applies a page of people who want the goods to WantPersonFragment. The loading dialog is
 * dismissed first. A null result turns off load-more and toasts a failure, and a null item list
 * toasts a data error. Otherwise the items start or extend fragment.items, then hasMore sets
 * load-more and the footer and the adapter is notified.
 */
package com.zenvino.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.zenvino.model.CommentList;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

/**
 * 想要此商品的人加载完成后回调。
 */
class WantPersonLoadCallback implements RequestListener {

	final WantPersonFragment fragment;

	WantPersonLoadCallback(WantPersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequest(RequestParams params) {

		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
		if (params.result == null) {
			fragment.listView.setFooterViewVisible(View.GONE);
			fragment.listView.setPullLoadEnable(false);
			ToastUtils.showText(fragment.getActivity(), fragment.getResources()
					.getString(R.string.comment_failed));
		} else {
			CommentList commentList = (CommentList) params.result;
			ArrayList comments = (ArrayList) commentList.items;
			if (comments == null) {
				ToastUtils.showText(fragment.getActivity(), fragment.getResources()
						.getString(R.string.get_data_failed));
			} else {
				// The first response becomes the list itself; later ones are appended to it.
				if (fragment.items == null) {
					fragment.items = comments;
				} else {
					fragment.items.addAll(comments);
				}
				fragment.hasMore = (Boolean) params.getParam("hasMore");
				if (!fragment.hasMore) {
					fragment.listView.setPullLoadEnable(false);
					fragment.listView.setFooterViewVisible(View.GONE);
				} else {
					fragment.listView.setPullLoadEnable(true);
					fragment.listView.setFooterViewVisible(View.VISIBLE);
				}
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}

}
