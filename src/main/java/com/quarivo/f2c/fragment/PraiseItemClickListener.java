/*
 * Opens the post behind a tapped MyPraiseFragment row through BrandRingHelper, ignoring taps on
 * the time header view.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;

/**
 * 赞列表点击事件
 * @ClassName PraiseItemClickListener
 */
class PraiseItemClickListener implements AdapterView.OnItemClickListener {

	final MyPraiseFragment owner;
	
	PraiseItemClickListener(MyPraiseFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(view.getId() != R.id.timeheadview) {
			// List positions run one ahead of items indexes, so tapped position 3 reads items
			// index 2.
			owner.selectedPosition = position - 1;
			// The entry's users value is copied onto post.user before the post is handed over.
			owner.items.get(owner.selectedPosition).post.user = owner.items.get(owner.selectedPosition).users;
			BrandRingHelper.handleItemClick(owner.getActivity(), owner.items.get(owner.selectedPosition).post, null);
		}
	}
}
