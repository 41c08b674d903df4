/*
 * Handles clicks on the fixed emotion buttons of an EmotionView. Each of the five image buttons
 * decodes its own drawable and wraps it in an ImageSpan sized to the emotion_size dimension. It
 * attaches that span to a SpannableString holding the emotion's text code and passes the string to
 * notifySelected. The delete button calls notifyReady instead, and any other id is ignored.
 */
package com.quarivo.f2c.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.quarivo.f2c.R;

class EmotionClickListener implements OnClickListener {
	final EmotionView emotionView;
	
	EmotionClickListener(EmotionView emotionView) {
		this.emotionView = emotionView;
	}
	
	@Override
	public void onClick(View arg0) {
		int imgId = arg0.getId();

		switch (imgId) {
		case R.id.first_image_btn:
		{
			// A new bitmap is decoded on every click; nothing is cached between clicks.
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources,
					R.drawable.f100);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);
			int size = (int) this.emotionView.resources.getDimension(R.dimen.emotion_size);
			// Setting the bounds makes the image draw as an emotion_size square whatever the
			// bitmap's size; the dimension is truncated to an int.
			imageSpan.getDrawable().setBounds(0, 0, size, size);
			SpannableString spannableString = new SpannableString("/f100f/");
			// The span end comes from extraNames[0], not from this literal. setSpan throws if that
			// length is greater than the string's 7 characters.
			spannableString.setSpan(imageSpan, 0,
					this.emotionView.extraNames[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);
		}
			// This break sits after the block but ends the case just as the breaks inside the
			// other blocks do.
			break;
		// The same steps as the first case, with drawable f101, code "/f101f/" and the length of
		// extraNames[1].
		case R.id.firstextra_image_btn:
		{
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources,
					R.drawable.f101);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);
			int size = (int) this.emotionView.resources.getDimension(R.dimen.emotion_size);
			imageSpan.getDrawable().setBounds(0, 0, size, size);
			SpannableString spannableString = new SpannableString("/f101f/");
			spannableString.setSpan(imageSpan, 0,
					this.emotionView.extraNames[1].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);
			break;
		}
		
		// The same steps, with f102, "/f102f/" and extraNames[2].
		case R.id.secondextra_image_btn:
		{
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources, R.drawable.f102);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);
			int size = (int) this.emotionView.resources.getDimension(R.dimen.emotion_size);
			imageSpan.getDrawable().setBounds(0, 0, size, size);
			SpannableString spannableString = new SpannableString("/f102f/");
			spannableString.setSpan(imageSpan, 0,
					this.emotionView.extraNames[2].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);
			break;
		}

		// The same steps, with f103, "/f103f/" and extraNames[3].
		case R.id.thirdextra_image_btn:
		{
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources,
					R.drawable.f103);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);
			int size = (int) this.emotionView.resources.getDimension(R.dimen.emotion_size);
			imageSpan.getDrawable().setBounds(0, 0, size, size);
			SpannableString spannableString = new SpannableString("/f103f/");
			spannableString.setSpan(imageSpan, 0,
					this.emotionView.extraNames[3].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);
			break;
		}
		
		// The same steps, with f104, "/f104f/" and extraNames[4].
		case R.id.fourthextra_image_btn:
		{
			Bitmap bmp = BitmapFactory.decodeResource(this.emotionView.resources,
					R.drawable.f104);
			ImageSpan imageSpan = new ImageSpan(this.emotionView.context, bmp);
			int size = (int) this.emotionView.resources.getDimension(R.dimen.emotion_size);
			imageSpan.getDrawable().setBounds(0, 0, size, size);
			SpannableString spannableString = new SpannableString("/f104f/");
			spannableString.setSpan(imageSpan, 0,
					this.emotionView.extraNames[4].length(), 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.emotionView.notifySelected(spannableString);			
			break;
		}
		// Delete sends no span; notifyReady is its only call.
		case R.id.del_btn:
		{
			this.emotionView.notifyReady();
			break;
		}
		default:
			break;
		}
	}
}
