package com.quarivo.f2c.h.message;

import android.view.MotionEvent;
import android.view.View;

import com.quarivo.f2c.im.lib.LinkTouchListener;

/**
 * Passes every touch on the rich text bubble to a LinkTouchListener; its return value decides whether
 * the event is consumed.
 */
class BubbleTouchListener implements View.OnTouchListener{
        final RichTextMessageView owner;
        LinkTouchListener touchHandler;
        BubbleTouchListener(RichTextMessageView itemView){
            owner = itemView;
            touchHandler = new LinkTouchListener();
        }
        public boolean onTouch(View v, MotionEvent event) {
            return touchHandler.onTouch(v, event);
        }
    }
