/*
 * Opens the full-screen picture viewer for the image pager of SpBuyerGoodsShow, starting at the
 * pager's current page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

class GoodsShowPicClickListener implements View.OnClickListener {

	final SpBuyerGoodsShow activity;
	
	GoodsShowPicClickListener(SpBuyerGoodsShow activity) {
		this.activity = activity;
	}
	
	private String[] buildImageList() {
		
		Object[] images = activity.imageUrls.toArray();
		int len = images.length;
		
		String[] list = new String[len];
		
		for (int i = 0; i < len; i++) {
			// Each entry is the same url twice joined by a semicolon, such as a;a, so it keeps the
			// two-part entry format without a trimmed second part.
			list[i] = String.format("%s;%s", images[i], images[i]);
		}
		
		return list;
	}
	
	@Override
	public void onClick(View view) {
		
		Intent intent = new Intent(activity, BigPicActivity1.class);
		intent.putExtra("image_list", buildImageList());
		intent.putExtra("select_pos", activity.pager.getCurrentItem());
		
		activity.startActivity(intent);
	}

}
