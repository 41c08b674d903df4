/*
 * Declares a single-method contract that takes a bitmap and returns a processed bitmap.
 */
package com.quarivo.f2c.f.processing;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
