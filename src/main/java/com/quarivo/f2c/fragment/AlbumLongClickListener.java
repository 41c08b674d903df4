/*
 * Long-press handler that opens the album preview fragment's options dialog.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

class AlbumLongClickListener implements View.OnLongClickListener {
	
	final AlbumPreviewFragment fragment;
	
	AlbumLongClickListener(AlbumPreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onLongClick(View v) {
		fragment.optionsDialog.show();
		// Returning true consumes the long press, so no click follows.
		return true;
	}

}
