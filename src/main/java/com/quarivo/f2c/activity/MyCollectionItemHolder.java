/*
 * Holds the views of one simple or full collection row. It is kept as the row's tag and read by
 * the adapter when a post is bound. The fields are package-visible, so the activity's bind methods
 * and the adapter set and read them directly.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.AudioButton;

public class MyCollectionItemHolder {
	LinearLayout imageLayout;
	LinearLayout lastImageRow;
	RelativeLayout replyLayout;
	RelativeLayout colorLayout;
	ImageView markImage;
	ImageView imageOne;
	ImageView imageTwo;
	ImageView imageThree;
	ImageView imageFour;
	ImageView replyPortrait;
	TextView colorText;
	TextView replyContent;
	TextView replyName;
	TextView userNameText;
	LinearLayout multiImageLayout;


	/**
	 * The owning activity is fixed at construction and is not used by the holder itself.
	 */
	final MyCollectionAcivity activity;
	ImageView coverImage, badgeImage, avatarImage, iconImage, checkImage,
			arrowImage;
	TextView titleText, priceText, nameText, contentText, remarkText,
			statusText, timeText, amountText;
	LinearLayout frameLayout, topLayout, bottomLayout;
	RelativeLayout actionLayout, htmlLayout;
	AudioButton audioButton;

	public MyCollectionItemHolder(MyCollectionAcivity activity) {
		super();
		this.activity = activity;
	}

}
