/*
 * Routes taps on the page's list. Position 0 is ignored, and any other position is shifted down by
 * one to index the data list. The adapter's view type for that index then picks between the ring
 * helper and opening a post detail screen.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

/**
 * 列表项点击监听器
 *
 */
class OtherInfoItemClickListener implements AdapterView.OnItemClickListener {

	final OtherInfopage page;

	OtherInfoItemClickListener(OtherInfopage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第 0 项为列表头
		if (position == 0) {
			return;
		}
		// Tapping position 3 reads dataList element 2 and asks the adapter for that element's
		// type.
		int index = position - 1;
		int type = page.adapter.getItemViewType(index);
		switch (type) {
		case 0:
			// 非帖子类型项
			Post post = (Post) page.dataList.get(index);
			BrandRingHelper.handleItemClick(page.context, post, null);
			break;
		case 1:
			// 普通文章项
			Post item = (Post) page.dataList.get(index);
			Intent intent = new Intent(page.context, CommunityPostDetail.class);
			intent.putExtra("postId", item.tid);
			intent.putExtra("isConcerned", item.isAtten);
			intent.putExtra("postUid", item.user.id);
			// Request code 3 identifies this detail screen's result when it comes back to the
			// page.
			page.startActivityForResult(intent, 3);
			break;
		}
	}

}
