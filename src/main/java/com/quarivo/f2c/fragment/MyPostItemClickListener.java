/*
 * Opens the tapped post through BrandRingHelper after storing its index in the fragment's posts
 * list as removePosition.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

/**
 * 帖子列表点击事件
 * @ClassName MyPostItemClickListener
 */
class MyPostItemClickListener implements AdapterView.OnItemClickListener {

	final MyPostFragment owner;
	
	MyPostItemClickListener(MyPostFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header row and has no post, so a tap on it does nothing.
		if(position == 0) {
			return;
		}
		// Subtracts the header row so the index matches the posts list, e.g. position 3 maps to
		// posts index 2.
		owner.removePosition = position - 1;
		// removePosition keeps this index after the call returns, for fragment code that reads it
		// later.
		BrandRingHelper.handleItemClick(owner.getActivity(), (Post) owner.posts.get(owner.removePosition), null);
	}
	
}
