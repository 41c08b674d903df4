/*
 * Turns a byte array delivered in message 2014 into an image on the fragment's gifView and reports
 * the outcome to the fragment's timeoutHandler. The bytes are tried as an animated GIF first, and
 * if that constructor throws IOException they are decoded as a still bitmap instead.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Shows downloaded image bytes (message 2014) as a GIF, or as a plain bitmap if GIF decoding
 * fails.
 */
class AlbumFullImageHandler extends Handler{
	
	/**
	 * Fragment whose gifView is drawn into and whose timeoutHandler receives the outcome; set once
	 * in the constructor.
	 */
	final AlbumPreviewFragment fragment;
	
	AlbumFullImageHandler(AlbumPreviewFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // Any other message code is ignored without touching the view or the timeoutHandler.
        if (what == 2014) {
        	if (msg.obj != null) {              		
        		byte[] gifb = (byte[]) msg.obj;
        		// A null or empty payload returns without sending any timeoutHandler message.
        		if (gifb == null || gifb.length == 0) {
        			return;
        		}
        		GifDrawable gif = null;

        		try {
        			gif = new GifDrawable(gifb);
        		} catch (IOException e) {
        			e.printStackTrace();
        			// not a GIF: fall back to a plain bitmap
        			try {
        				Bitmap bitmap = BitmapFactory.decodeByteArray(gifb, 0, gifb.length);
        	    		fragment.gifView.setImageBitmap(bitmap);
        	    		// timeoutHandler gets 1 when an image is shown and 0 when decoding fails.
        	    		fragment.timeoutHandler.sendEmptyMessage(1);
        	    	} catch (Exception e2) {
        	    		fragment.timeoutHandler.sendEmptyMessage(0);
        	    	}
        			// Returning here keeps the success message at the end from being sent a second
        			// time.
        			return;
        		}
        		if (gif != null) {
        			fragment.gifView.setImageDrawable(gif);
        		}
        		fragment.timeoutHandler.sendEmptyMessage(1);
        	}
        }
    }
}
