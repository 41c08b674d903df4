/*
 * Gesture listener that forwards a long press to the controller's long-click listener, passing the
 * controller's image view. It does nothing when no listener is set.
 */
package com.quarivo.f2c.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoLongPressListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoImageController controller;

    PhotoLongPressListener(PhotoImageController p_controller) {
        super();
        controller = p_controller;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (controller.longClickListener != null) {
            controller.longClickListener.onLongClick(controller.getImageView());
        }
    }
}
