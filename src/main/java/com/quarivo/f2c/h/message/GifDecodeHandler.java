/*
 * Receives decoded image bytes for a PictureMessageView and shows them either as an animated GIF
 * or as a bitmap. Only messages with what 2015 are handled. The ViewHolder must also carry
 * non-empty bytes, a message and a long-click listener; otherwise nothing is shown.
 */
package com.quarivo.f2c.h.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.chat.ChatMessage;
import com.quarivo.f2c.mould.types.ViewHolder;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

class GifDecodeHandler extends Handler{
        final PictureMessageView owner;
        /**
         * The no-argument Handler constructor ties this handler to the looper of the constructing
         * thread, so messages are handled there.
         */
        GifDecodeHandler(PictureMessageView view){
            super();
            owner = view;
        }
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2015:
                    if (msg.obj != null) {
                        ViewHolder vh = (ViewHolder)msg.obj;
                        byte[] data = vh.getData();
                        if (data != null && data.length != 0) {
                            ChatMessage item = vh.getHandler();
                            if (item != null) {
                                View.OnLongClickListener longClickListener = vh.getLongClickListener();
                                if (longClickListener != null) {
                                    // falls back to a plain bitmap when the bytes are not a GIF
                                    try {
                                        // gifDrawable must be set before showImage runs, because
                                        // showImage checks it to choose between this drawable and
                                        // decoding the bytes.
                                        this.owner.gifDrawable = new GifDrawable(data);
                                        this.owner.showImage(item, data, longClickListener,true);

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Clearing it keeps a drawable left over from an earlier
                                        // message from being shown for these bytes.
                                        this.owner.gifDrawable = null;
                                        this.owner.showImage(item, data, longClickListener,false);
                                    }

                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
