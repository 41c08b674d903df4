/*
 * All of an ImageCarousel's image views share this listener, and each click reads the carousel's
 * list at that moment.
 */
package com.quarivo.f2c.view;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.BigPicActivity1;

/**
 * Opens the full-screen viewer with all image sources and the clicked index.
 */
class ImageCarouselClickListener implements View.OnClickListener {

	final ImageCarousel carousel;

	ImageCarouselClickListener(final ImageCarousel carousel) {

		this.carousel = carousel;
	}

	@Override
	public void onClick(final View v) {

		Intent i = new Intent(this.carousel.getContext(), BigPicActivity1.class);

		// The list comes from getImgSrc on every click, so a list changed after setup is what the
		// viewer gets.
		i.putExtra("image_list", this.carousel.getImgSrc());
		// The index comes from the keyed tag set by ImageCarousel.setItems.
		i.putExtra("select_pos",
				(Integer) v.getTag(R.id.ll_user_info));
		this.carousel.getContext().startActivity(i);
	}
}
