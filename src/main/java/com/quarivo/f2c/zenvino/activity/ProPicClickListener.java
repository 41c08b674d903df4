/*
 * Builds the image list for BigPicActivity1 from goodsDetail.images on SPBuyerNotStartProDetail
 * and opens the viewer at the pager's current page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

/**
 * A tap on an image page opens the large-picture viewer at that page.
 */
class ProPicClickListener implements View.OnClickListener {

	final SPBuyerNotStartProDetail activity;
	
	ProPicClickListener(SPBuyerNotStartProDetail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// goodsDetail and its images must be set before a tap, or this throws a
		// NullPointerException.
		String[] images = activity.goodsDetail.images;
		String[] list = new String[images.length];
		// each entry pairs the url with the url minus its last 8 characters
		for (int i = 0; i < images.length; i++) {
			// Each url needs at least 8 characters, or substring throws. For example, a
			// 20-character url gives its first 12 characters after the semicolon.
			list[i] = String.format("%s;%s", images[i], images[i].substring(0, images[i].length() - 8));
		}
		Intent intent = new Intent(activity, BigPicActivity1.class);
		intent.putExtra("image_list", list);
		intent.putExtra("select_pos", activity.viewPager.getCurrentItem());
		activity.startActivity(intent);
	}
}
