/*
 * Turns size changes of the observed view into handler messages. Message 1, with a
 * CommentScrollInfo, is sent only when a comment is selected and the change did not come from the
 * emoji button. Message 10 is sent on every change to close the emoji views.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.view.BoundsListener;

class AllCommentsScrollListener implements BoundsListener {
    final AllCommentsActivity activity;

    AllCommentsScrollListener(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public void onBounds(int width, int height, int oldWidth, int oldHeight) {
        // oldWidth and oldHeight are the old size; a zero old size means the first layout, with
        // nothing to compare against.
        if(oldWidth != 0 && oldHeight != 0 && activity.selectedPosition != -1 && !activity.fromEmojiButton) {
            int direction;
            Message message;
            // 2 when the view got smaller than before, 1 otherwise
            if(height < oldHeight)
                direction = 2;
            else
                direction = 1;
            message = new Message();
            message.what = 1;
            CommentScrollInfo commentscrollinfo = new CommentScrollInfo(activity);
            commentscrollinfo.direction = direction;
            // For example, 1800 shrinking to 1100 gives direction 2, startY 1100 and endY 1800.
            commentscrollinfo.startY = height;
            commentscrollinfo.endY = oldHeight;
            message.obj = commentscrollinfo;
            activity.touchListener.sendMessage(message);
        }
        // Sent even on first layout, where oldHeight 0 makes arg1 equal 1.
        Message message1 = new Message();
        message1.what = 10;
        if(height < oldHeight)
            message1.arg1 = 2;
        else
            message1.arg1 = 1;
        activity.touchListener.sendMessage(message1);
    }
}
