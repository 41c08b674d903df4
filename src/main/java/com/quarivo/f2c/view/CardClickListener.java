/*
 * Click listener shared by a HomeCardView's preview image children. It builds the full-size URL
 * list from the card's urls and starts BigPicActivity1 by class name.
 */
package com.quarivo.f2c.view;

import android.content.Intent;
import android.view.View;

/**
 * A tap on a preview image of a card opens the big picture screen on all the card's preview
 * images, at the tapped one. Each entry is "url;full size url" and the full size one is shown.
 */
class CardClickListener implements View.OnClickListener {

	final HomeCardView card;

	CardClickListener(HomeCardView card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		String[] urls = card.getUrls();
		String[] images = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			int split = urls[i].indexOf(';');
			// This keeps the text after the first ';', or the whole entry if there is none:
			// "a.jpg;b.jpg" gives "b.jpg".
			images[i] = split >= 0 ? urls[i].substring(split + 1) : urls[i];
		}
		// The tapped view's position among the card's children is the image index. A view that
		// isn't a child gives -1, which is sent as 0, and an index past the list is clamped to the
		// last entry.
		int index = card.indexOfChild(v);
		if (index >= images.length) {
			index = images.length - 1;
		}
		Intent intent = new Intent();
		intent.setClassName(card.getContext(), "com.quarivo.f2c.activity.BigPicActivity1");
		intent.putExtra("image_list", images);
		intent.putExtra("select_pos", index < 0 ? 0 : index);
		card.getContext().startActivity(intent);
	}
}
