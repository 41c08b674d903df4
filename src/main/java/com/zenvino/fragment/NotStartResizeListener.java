/*
 * Reports size changes of a watched view to the NotStartFragment's inputHelper handler as
 * messages. A change with a non-zero previous size, while a reply position is set and no jump
 * resize is in progress, sends a message with what 1 and a ResizeInfo holding the direction and
 * both heights. Every call also sends a message with what 10 that carries only the direction.
 */
package com.zenvino.fragment;

import android.os.Message;

import com.quarivo.f2c.mould.types.ResizeInfo;
import com.quarivo.f2c.view.BoundsListener;

class NotStartResizeListener implements BoundsListener {

    final NotStartFragment fragment;

    NotStartResizeListener(final NotStartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBounds(
            final int w,
            final int h,
            final int oldw,
            final int oldh) {

        // A previous width or height of 0 marks the first layout pass, when there is no earlier
        // size to compare, so no ResizeInfo message is sent for it.
        if (oldw != 0 && oldh != 0) {
            if (fragment.replyPosition != -1 && !fragment.isJumpResize) {
                // A smaller new height gives type 2, and an equal or larger one gives 1; for
                // example h 800 against oldh 1200 gives 2.
                int type = h < oldh ? 2 : 1;
                final Message msg = new Message();
                msg.what = 1;
                ResizeInfo resize = new ResizeInfo();
                resize.type = type;
                resize.height = h;
                resize.oldHeight = oldh;
                msg.obj = resize;
                // Built with new Message() rather than obtainMessage, so the target handler is set
                // by sendMessage.
                fragment.inputHelper.sendMessage(msg);
            }
        }

        // Always report whether the view shrank (2) or grew (1)
        final Message msg = fragment.inputHelper
                .obtainMessage(10);
        if (h < oldh) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 1;
        }
        fragment.inputHelper.sendMessage(msg);
    }

}
