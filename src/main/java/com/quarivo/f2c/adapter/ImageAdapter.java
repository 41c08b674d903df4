/*
 * Abstract BaseAdapter whose subclasses must supply loadImage, which takes an image URL, the
 * target ImageView and an integer mode the subclass defines.
 */
package com.quarivo.f2c.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * List adapter that loads the images of its rows itself, e.g. to pause loading while flinging.
 */
public abstract class ImageAdapter extends BaseAdapter {

	public abstract void loadImage(String url, ImageView imageView, int imageMode);
}
