/*
 * Handles button taps inside rows of the personal home page. The audio button toggles playback and
 * keeps track of which button is current, and any other id loads the next page of posts.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.view.AudioButton;

/**
 * 列表项视图按钮点击监听器
 *
 */
class PersonalHomeClickListener implements View.OnClickListener {

	final PersonalHomePage page;

	PersonalHomeClickListener(PersonalHomePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.audio_button:
			// 点击语音按钮
			if (v != page.audioButton) {
				// 播放另一项的语音
				if (page.audioButton != null) {
					// The previously tracked button is stopped before the tapped one becomes
					// current; tapping the same button again just toggles it.
					page.audioButton.stopAudio();
				}
				page.audioButton = (AudioButton) v;
			}
			AudioButton button = (AudioButton) v;
			button.togglePlayback();
			break;

		default:
			// 点击加载更多按钮
			if (page.dataList != null && page.dataList.size() > 0) {
				// The cursor is the seq of the last loaded post, so a last seq of 57 requests the
				// page that follows it. Nothing loads while the list is null or empty.
				String cursor = String.valueOf(((Post) page.dataList.get(page.dataList.size() - 1)).seq);
				page.loadPage(cursor);
			}
			break;
		}
	}

}
