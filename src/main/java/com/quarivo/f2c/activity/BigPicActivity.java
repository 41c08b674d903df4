/*
 * Shows a pair of images taken from one intent extra. The first URL loads into one ImageView, and
 * the second, when present, loads into another while a progress bar is shown. Both image views
 * send taps to the same BigPicCloseListener.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.quarivo.f2c.R;

public class BigPicActivity extends Activity {
	ImageView firstImage;
	ImageView secondImage;
	ProgressBar progressBar;
	String imageUrls[];
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public BigPicActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bigpic_activity);
		firstImage = (ImageView)findViewById(R.id.bigpic_preimg);
		secondImage = (ImageView)findViewById(R.id.bigpic_bigimg);
		progressBar = (ProgressBar)findViewById(R.id.bigpic_pb);
		BigPicCloseListener l = new BigPicCloseListener(this);
		firstImage.setOnClickListener(l);
		secondImage.setOnClickListener(l);
		// The extra holds two URLs separated by ';'
		String urls = getIntent().getStringExtra("bigImgUrl");
		// The extra must be present, because split is called on it directly. Example: "a;b" gives
		// ["a","b"], while "a" or "a;" gives ["a"], since split drops trailing empty strings.
		imageUrls = urls.split(";");
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		// The loader is a shared singleton that other screens pause in their onPause, so it is
		// resumed here before any display calls.
		imageLoader.resume();
		imageListener = new BigPicImageLoadListener(this);
		if(!TextUtils.isEmpty(imageUrls[0]))
			imageLoader.displayImage(imageUrls[0], firstImage, imageListener);
		// The length check covers the single-URL case. The progress bar appears only when a second
		// image is actually requested.
		if(imageUrls.length > 1 && !TextUtils.isEmpty(imageUrls[1])) {
			progressBar.setVisibility(View.VISIBLE);
			imageLoader.displayImage(imageUrls[1], secondImage, imageListener);
		}
	}
}
