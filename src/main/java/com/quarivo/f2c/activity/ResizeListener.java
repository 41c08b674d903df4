/*
 * Turns bound changes of a watched view into messages for host.responseListener. Each call posts
 * message 10, with arg1 2 when newTop is less than newBottom and 1 otherwise. Message 1 with a
 * ResizeInfo is sent first, but only for a non-zero size while replyPosition is not -1 and
 * isJumpResize is false.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import com.quarivo.f2c.mould.types.ResizeInfo;
import com.quarivo.f2c.view.BoundsListener;

class ResizeListener implements BoundsListener {
    final CommunityPostDetail host;

    ResizeListener(CommunityPostDetail host) {
        this.host = host;
    }

    private static final int TYPE_DOWNWARD = 1;
    private static final int TYPE_UPWARD = 2;

    @Override
    public void onBounds(int newLeft, int newTop, int newRight, int newBottom) {
        if (newRight != 0 && newBottom != 0 && host.replyPosition != -1 && !host.isJumpResize) {
            // The direction comes from comparing newTop with newBottom. Top 0 with bottom 1080
            // gives TYPE_UPWARD (2), and equal values give TYPE_DOWNWARD (1).
            int type = (newTop < newBottom) ? TYPE_UPWARD : TYPE_DOWNWARD;
            final Message message = new Message();
            message.what = 1;
            final ResizeInfo resizeInfo = new ResizeInfo();
            resizeInfo.type = type;
            resizeInfo.top = newTop;
            resizeInfo.bottom = newBottom;
            message.obj = resizeInfo;
            host.responseListener.sendMessage(message);
        }
        final Message msg = new Message();
        msg.what = 10;
        if (newTop < newBottom) {
            msg.arg1 = TYPE_UPWARD;
        } else {
            msg.arg1 = TYPE_DOWNWARD;
        }
        host.responseListener.sendMessage(msg);
    }
}
