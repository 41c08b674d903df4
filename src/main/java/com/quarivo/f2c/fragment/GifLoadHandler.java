/*
 * Receives the raw thumbnail bytes for ImageDetailFragment and shows them in thumbView, as an
 * animated GIF or, if GIF decoding fails, as a plain bitmap. It then sends message 2 to the
 * fragment's messageHandler to start loading the full image. The fragment's pending flag is
 * checked before that send and set after it, so the normal paths make the request once.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifLoadHandler extends Handler {
    final ImageDetailFragment fragment;

    GifLoadHandler(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 2014 with a byte-array payload is handled. An empty array is ignored, so
        // nothing is shown and no follow-up message is sent.
        if (msg.what == 2014 && msg.obj != null) {
            byte[] data = (byte[]) msg.obj;
            if (data != null && data.length != 0) {
                GifDrawable d = null;
                try {
                    d = new GifDrawable(data);
                } catch (IOException e) {
                    e.printStackTrace();
                    // GifDrawable throws IOException for data it cannot decode as a GIF, so the
                    // same bytes are retried as a static bitmap.
                    try {
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.length);
                        fragment.thumbView.setImageBitmap(decodeByteArray);
                        if (!fragment.pending) {
                            fragment.messageHandler.sendEmptyMessage(2);
                            fragment.pending = true;
                        }
                        return;
                    } catch (Exception e2) {
                        fragment.messageHandler.sendEmptyMessage(2);
                        return;
                    }
                }
                if (d != null) {
                    fragment.thumbView.setImageDrawable(d);
                }
                if (!fragment.pending) {
                    fragment.messageHandler.sendEmptyMessage(2);
                    fragment.pending = true;
                }
            }
        }
    }
}
