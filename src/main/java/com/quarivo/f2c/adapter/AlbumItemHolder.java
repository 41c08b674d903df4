/*
 * Caches a grid cell's image, title and count views for reuse.
 */
package com.quarivo.f2c.adapter;

import android.widget.TextView;

import com.quarivo.f2c.mould.types.MyImageView;

public class AlbumItemHolder {
	public MyImageView imageView;
	public TextView titleView;
	public TextView countView;
}
