/*
 * Handles clicks in CommunityDetailPage on audio buttons and quoted product images. Any click
 * other than an audio button first stops page audio. A clicked audio button becomes the page's
 * current one and toggles playback when its tagged Post has audio. A quote image opens
 * ProductDetailActivity with its tagged series id.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.view.AudioButton;

class CommunityDetailClickListener implements View.OnClickListener {
	final CommunityDetailPage page;

	CommunityDetailClickListener(CommunityDetailPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.audio_btn) {
			page.stopAudio();
		}
		switch (v.getId()) {
		case R.id.audio_btn:
			// Only one button plays at a time: switching to a new button stops the old one before
			// replacing it.
			if (v != page.audioButton) {
				if (page.audioButton != null) {
					page.audioButton.stopAudio();
				}
				page.audioButton = (AudioButton) v;
			}
			if (v.getTag() != null) {
				Post card = (Post) v.getTag();
				if (!TextUtils.isEmpty(card.activity.audio)) {
					((AudioButton) v)
							.togglePlayback();
				}
			}
			break;
		case R.id.quote_image:
			// The tag must be a String series id; any other type throws ClassCastException.
			String seriesId1 = (String) v.getTag();
			Intent it1 = new Intent(
					page,
					ProductDetailActivity.class);
			it1.putExtra("series_id", seriesId1);
			page.startActivity(it1);
			break;
		}
	}
}
