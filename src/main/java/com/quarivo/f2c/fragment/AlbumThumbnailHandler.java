/*
 * Decodes the byte payload of message 2014 onto the fragment's imageView, trying GifDrawable first
 * and falling back to BitmapFactory on IOException. Completion goes to the fragment's
 * timeoutHandler as message 2, and the shared loadFailed flag limits the success report to one.
 * Every other message code is ignored.
 */
package com.quarivo.f2c.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Shows album preview bytes for message 2014, as a GIF when possible and as a still bitmap
 * otherwise.
 */
class AlbumThumbnailHandler extends Handler {

    AlbumThumbnailHandler(AlbumPreviewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // The default case returns at once. Case 2014 with a null or empty payload breaks out
        // without notifying the timeoutHandler.
        switch(message.what)
        {
        default:
            return;
        case 2014:
            if(message.obj != null)
            {
                byte data[] = (byte[])message.obj;
                if(data != null && data.length != 0)
                {
                    try {
                        // A non-GIF byte array throws IOException, which falls through to bitmap
                        // decoding.
                        GifDrawable drawable = new GifDrawable(data);
                        if(drawable != null)
                            fragment.imageView.setImageDrawable(drawable);

                        // loadFailed works as a once-only flag, so the timeout handler gets
                        // message 2 at most once per success path.
                        if(!fragment.loadFailed)
                        {
                            fragment.timeoutHandler.sendEmptyMessage(2);
                            fragment.loadFailed = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        try{
                            // Runs only for bytes GifDrawable rejected. The decoded bitmap
                            // replaces whatever the view held before.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                            fragment.imageView.setImageBitmap(bitmap);
                            if(!fragment.loadFailed)
                            {
                                fragment.timeoutHandler.sendEmptyMessage(2);
                                fragment.loadFailed = true;
                            }

                        }
                        catch(Exception ex)
                        {
                            // When decoding fails, message 2 is sent without setting the flag.
                            fragment.timeoutHandler.sendEmptyMessage(2);
                        }
                    }
                    // Returning here skips the break, so a decoded payload never reaches the code
                    // after the switch.
                    return;
                }
            }
            break;
        }
    }

    /**
     * Fragment whose imageView, timeoutHandler and loadFailed flag this handler reads and writes;
     * set once in the constructor.
     */
    final AlbumPreviewFragment fragment;
}
