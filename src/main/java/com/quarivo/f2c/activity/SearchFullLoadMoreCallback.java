/*
 * Appends one more page of results to the activity's list and decides whether further pages can be
 * loaded.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import java.util.List;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.widget.ToastUtils;

class SearchFullLoadMoreCallback implements RequestListener {

	final SearchFullActivity activity;

	SearchFullLoadMoreCallback(SearchFullActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRequest(RequestParams params) {
		if (params.result != null) {
			List loadGoods = (List) params.result;
			if (loadGoods != null) {
				// A short page ends paging: 7 items turns load-more off and tells the user all
				// data is loaded, while 10 or more keeps it on.
				if (loadGoods.size() < 10) {
					activity.listView.setLoadMoreEnabled(false);
					ToastUtils.show(activity, "已经加载所有数据");
				} else {
					activity.listView.setLoadMoreEnabled(true);
					activity.listView.setFooterViewVisible(View.VISIBLE);
				}
				activity.results.addAll(loadGoods);
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
