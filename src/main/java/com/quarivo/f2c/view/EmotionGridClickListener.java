/*
 * Handles item clicks on an emotion grid of EmotionView. The last adapter position acts as the
 * delete key and calls notifyReady. Any other position builds an ImageSpan from imageIds, lays it
 * over the whole matching string in emojiCodes, and passes the result to notifySelected.
 */
package com.quarivo.f2c.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.SimpleAdapter;
import com.quarivo.f2c.R;

class EmotionGridClickListener implements OnItemClickListener {
	final EmotionView emotionView;
	final SimpleAdapter adapter;
	final int[] imageIds;
	final String[] emojiCodes;
	
	EmotionGridClickListener(EmotionView emotionView, SimpleAdapter adapter2, int[] raw, String[] codes) {
		this.emotionView = emotionView;
		this.adapter = adapter2;
		this.imageIds = raw;
		this.emojiCodes = codes;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		// The last cell is reserved for delete; with 21 items, position 20 is delete and positions
		// 0 to 19 are emotions.
		if (arg2 == this.adapter.getCount() - 1) {
			this.emotionView.notifyReady();
		} else {
			// imageIds is indexed modulo its length, so position 22 with 20 ids uses id 2.
			// emojiCodes is indexed directly and needs an entry at every non-delete position.
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources, this.imageIds[arg2
					% this.imageIds.length]);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);

			int size = (int) this.emotionView.resources.getDimension(
					R.dimen.emotion_size);

			imageSpan.getDrawable().setBounds(0, 0, size, size);

			SpannableString spannableString = new SpannableString(
					this.emojiCodes[arg2]);
			spannableString.setSpan(imageSpan, 0,
					this.emojiCodes[arg2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);
		}
	}
}
