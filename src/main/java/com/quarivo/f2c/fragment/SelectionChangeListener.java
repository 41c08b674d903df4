/*
 * Copies the width and height passed to onMeasured into the fragment's imageSize.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.types.OnMeasureListener;

class SelectionChangeListener implements OnMeasureListener{
	
	final AlbumPreviewFragment fragment;
	
	SelectionChangeListener(AlbumPreviewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onMeasured(int w, int h) {
		fragment.imageSize.set(w, h);
	}

}
