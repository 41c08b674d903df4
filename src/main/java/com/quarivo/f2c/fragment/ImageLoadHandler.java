/*
 * Receives the full image bytes in message 2014 and shows them in fullView. The bytes are shown as
 * a GIF when GifDrawable accepts them, or otherwise as a decoded bitmap. It then sends message 1
 * to dismiss the dialog and hide the thumbnail, or 0 if the bitmap fallback throws. Either way, a
 * non-empty payload ends with the loading dialog being dismissed.
 */
package com.quarivo.f2c.fragment;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class ImageLoadHandler extends Handler {
    final ImageDetailFragment fragment;

    ImageLoadHandler(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2014 && msg.obj != null) {
            byte[] data = (byte[]) msg.obj;
            // An empty array sends no message, so the loading dialog stays up.
            if (data != null && data.length != 0) {
                GifDrawable d = null;
                try {
                    d = new GifDrawable(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        fragment.fullView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                        fragment.messageHandler.sendEmptyMessage(1);
                        return;
                    } catch (Exception e2) {
                        fragment.messageHandler.sendEmptyMessage(0);
                        return;
                    }
                }
                if (d != null) {
                    fragment.fullView.setImageDrawable(d);
                }
                fragment.messageHandler.sendEmptyMessage(1);
            }
        }
    }
}
