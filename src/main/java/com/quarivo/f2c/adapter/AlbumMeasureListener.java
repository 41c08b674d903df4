/*
 * Copies a cell image's measured width and height into the album adapter's shared size point.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OnMeasureListener;

class AlbumMeasureListener implements OnMeasureListener {
	final AlbumGridAdapter adapter;

	AlbumMeasureListener(AlbumGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.size.set(width, height);
	}
}// AlbumMeasureListener
