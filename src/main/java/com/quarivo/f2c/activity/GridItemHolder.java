/*
 * Holds the views of one collection-list row: text and author, a reply block with portrait and
 * audio, an image grid with four image views, and three image/label slots. It has no logic of its
 * own and also keeps the owning MyCollectionAcivity.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.AudioButton;

public class GridItemHolder {
	TextView contentText;
	TextView nameText;
	TextView timeText;
	RelativeLayout replyLayout;
	ImageView replyPortrait;
	TextView replyContent;
	TextView replyName;
	AudioButton replyAudio;
	LinearLayout imageGrid;
	LinearLayout lastImageRow;
	ImageView imageOne;
	ImageView imageFour;
	ImageView imageTwo;
	ImageView imageThree;

	/**
	 * Distinct from replyAudio, which belongs with the reply views.
	 */
	AudioButton audioButton;
	ImageView overlayImage;
    RelativeLayout overlayLayout;
    ImageView firstImageView;
    TextView firstLabel;
    TextView firstTextView;
    LinearLayout firstLayout;
    ImageView secondImageView;
    TextView secondLabel;
    TextView secondTextView;
    LinearLayout secondLayout;
    ImageView thirdImageView;
    TextView thirdTextView;
    final MyCollectionAcivity activity;
    public GridItemHolder(MyCollectionAcivity activity){
		this.activity = activity;
	}
}
