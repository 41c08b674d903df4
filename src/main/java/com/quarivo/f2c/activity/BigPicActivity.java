package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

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
		setContentView(2130903097);
		firstImage = (ImageView)findViewById(2131165447);
		secondImage = (ImageView)findViewById(2131165448);
		progressBar = (ProgressBar)findViewById(2131165449);
		BigPicCloseListener l = new BigPicCloseListener(this);
		firstImage.setOnClickListener(l);
		secondImage.setOnClickListener(l);
		// The extra holds two URLs separated by ';'
		String urls = getIntent().getStringExtra("bigImgUrl");
		// A missing extra makes urls null and this split throws.
		imageUrls = urls.split(";");
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		imageLoader.resume();
		imageListener = new BigPicImageLoadListener(this);
		if(!TextUtils.isEmpty(imageUrls[0]))
			imageLoader.displayImage(imageUrls[0], firstImage, imageListener);
		// The progress bar is shown only when a second image is requested.
		if(imageUrls.length > 1 && !TextUtils.isEmpty(imageUrls[1])) {
			progressBar.setVisibility(0);
			imageLoader.displayImage(imageUrls[1], secondImage, imageListener);
		}
	}
}
