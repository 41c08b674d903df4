/*
 * Opens the full-screen picture viewer for the goods banner, passing every banner image and the
 * pager's current page as the starting position.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

class BuyerProPicClickListener implements View.OnClickListener {

	final SPBuyerProDetailNew activity;
	
	BuyerProPicClickListener(SPBuyerProDetailNew activity) {
		this.activity = activity;
	}
	
	private String[] buildImageList() {
		
		String[] images = activity.shoppingPage.images;
		int len = images.length;
		
		String[] list = new String[len];
		
		// each entry pairs the url with the url minus its last 8 characters
		for (int i = 0; i < len; i++) {
			// For a 30-character url, the entry is the full url, a semicolon, then its first 22
			// characters.
			list[i] = String.format("%s;%s", images[i], images[i].substring(0, images[i].length() - 8));
		}
		
		return list;
	}
	
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(activity, BigPicActivity1.class);
		intent.putExtra("image_list", buildImageList());
		intent.putExtra("select_pos", activity.bannerPager.getCurrentItem());
		
		activity.startActivity(intent);
	}

}
