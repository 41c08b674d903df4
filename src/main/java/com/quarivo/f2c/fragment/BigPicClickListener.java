/*
 * Opens the full-screen picture viewer when a gallery item is tapped. It passes every gallery
 * image entry and the tapped position so the viewer can start on that picture.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.BigPicActivity1;

class BigPicClickListener implements AdapterView.OnItemClickListener {
	BigPicClickListener(ProductBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Intent intent = new Intent(fragment.activity, BigPicActivity1.class);
		
		// Each entry is "imageUrl;description" as built by the gallery adapter, so the viewer gets
		// captions along with the URLs.
		intent.putExtra("image_list", fragment.galleryAdapter.getImageUrls());
		intent.putExtra("select_pos", position);
		fragment.activity.startActivity(intent);
	}
	final ProductBaseInfoFragment fragment;
}
