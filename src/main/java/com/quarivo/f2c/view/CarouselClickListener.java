/*
 * Opens the picture viewer for a tapped carousel page, sending all of the carousel's image strings
 * from getImgSrc together with the page position read from the tapped view's R.id.index tag.
 */
package com.quarivo.f2c.view;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;

class CarouselClickListener implements View.OnClickListener {

	final ImageCarouselView pagerView;

	CarouselClickListener(ImageCarouselView cev) {
		pagerView = cev;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(pagerView.getContext(), BigPicActivity1.class);
		intent.putExtra("image_list", pagerView.getImgSrc());
		intent.putExtra("select_pos", (Integer) v.getTag(R.id.index));
		pagerView.getContext().startActivity(intent);
	}
}
