/*
 * Handles a full-search reply by parsing its text payload into the activity's results list and
 * reading status flags back from the parser, then updating the list, the empty view and the
 * load-more footer.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.parser.SearchResultParser;
import com.quarivo.f2c.mould.types.spec.FlagSet;
import com.quarivo.f2c.mould.types.spec.NameHolder;

class SearchFullFilterCallback implements RequestListener {

	final SearchFullActivity activity;

	SearchFullFilterCallback(SearchFullActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRequest(RequestParams params) {
		NameHolder nameHolder = ((NameHolder) params.result);
		String name = nameHolder.getName();
		FlagSet flags = null;
		// Empty text skips parsing, so flags stays null and only the loading dialog closes.
		if (!TextUtils.isEmpty(name)) {
			SearchResultParser parser = new SearchResultParser();
			flags = parser.parseSearchResult(name, activity.results);
		}
		activity.loadingDialog.dismiss();
		if (flags != null) {
			// Kept in a static field, so it is shared by every instance of the activity.
			SearchFullActivity.searchFlag = flags.isEnabled();
			if (flags.isSelected()) {
				activity.emptyLayout.setVisibility(View.GONE);
				// Parsed rows refresh the list and none shows the empty layout; the visible flag
				// decides whether more pages can be loaded.
				if (activity.results.size() > 0) {
					activity.adapter.notifyDataSetChanged();
					boolean visible = flags.isVisible();
					if (visible) {
						activity.listView.setLoadMoreEnabled(true);
						activity.listView.setFooterViewVisible(View.VISIBLE);
					} else {
						activity.listView.setLoadMoreEnabled(false);
						activity.listView.setFooterViewVisible(View.GONE);
					}
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(activity, "数据加载失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
