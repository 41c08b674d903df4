/*
 * Closes the host activity when the photo is tapped anywhere. The tap coordinates are ignored.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.view.photoview.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
    final ImageDetailFragment fragment;

    PhotoTapListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}
