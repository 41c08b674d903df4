// Stand-in for the PhotoView library's OnPhotoTapListener (told of a tap on the photo, with its place as a
// fraction of the photo's width and height), carried by the app under its own package; PhotoView is served
// only as an AAR.
package com.quarivo.f2c.view.photoview;

import android.view.View;

public interface OnPhotoTapListener {

	/**
	 * PhotoView names this callback onPhotoTap.
	 */
	void onTap(View view, float x, float y);
}
