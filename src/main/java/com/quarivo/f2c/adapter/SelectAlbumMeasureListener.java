package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OnMeasureListener;

/**
 * Copies a cell image's measured width and height into the SelectAlbumAdapter's shared size point.
 */
class SelectAlbumMeasureListener implements OnMeasureListener {
	final SelectAlbumAdapter adapter;

	SelectAlbumMeasureListener(SelectAlbumAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.size.set(width, height);
	}
}// SelectAlbumMeasureListener
