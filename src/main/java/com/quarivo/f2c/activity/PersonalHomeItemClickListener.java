/*
 * Routes taps on the personal home list. Position 0 is ignored, other positions are shifted down
 * by one, and the tapped index is recorded. The adapter's view type then picks between the ring
 * helper and a post detail screen.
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
class PersonalHomeItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalHomePage page;

	PersonalHomeItemClickListener(PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 第 0 项为列表头
		if (position == 0) {
			return;
		}
		int index = position - 1;
		// The tapped data index is stored on the page before any navigation starts.
		page.selectedPosition = index;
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
			// Request code 4 identifies this detail screen's result when it returns to the page.
			page.startActivityForResult(intent, 4);
			break;
		}
	}

}
