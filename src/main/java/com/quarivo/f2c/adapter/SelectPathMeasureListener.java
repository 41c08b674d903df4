package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OnMeasureListener;

/**
 * Copies a cell image's measured width and height into the SelectPathAdapter's shared size point.
 */
class SelectPathMeasureListener implements OnMeasureListener {
	final SelectPathAdapter adapter;

	SelectPathMeasureListener(SelectPathAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasured(int width, int height) {
		adapter.size.set(width, height);
	}
}// SelectPathMeasureListener
