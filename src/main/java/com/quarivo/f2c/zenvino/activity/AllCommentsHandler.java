/*
 * Handles the layout messages posted by AllCommentsScrollListener. Message 10 closes the emoji
 * views once either one is showing. Message 1 carries a CommentScrollInfo and scrolls the list so
 * the reply row stays above the input bar. The offsets it needs are cached in activity fields.
 */
package com.quarivo.f2c.zenvino.activity;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class AllCommentsHandler extends Handler {
    final AllCommentsActivity activity;

    AllCommentsHandler(AllCommentsActivity allcommentsactivity) {
        activity = allcommentsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 10:
            if(activity.emotionView.isShown() || activity.emojiPanel.isShown()) {
                if(message.arg1 == 2)
                    activity.emojiPanel.setVisibility(View.GONE);
                activity.emotionView.setVisibility(View.GONE);
            }
            break;

        case 1:
            CommentScrollInfo commentscrollinfo = (CommentScrollInfo)message.obj;
            // Without a reply row there is nothing to keep in view.
            if(activity.replyRow == null)
                return;
            // listOffset is measured once, from the title bar's on-screen bottom, and is reused
            // while it is nonzero.
            if(activity.listOffset == 0) {
                Rect rect = new Rect();
                activity.titleBar.getGlobalVisibleRect(rect);
                activity.listOffset = rect.bottom;
            }
            // Direction 1 means the view did not shrink; scrollDelta becomes -1 once, repeat
            // messages return early, and no scroll happens.
            if(commentscrollinfo.direction == 1) {
                if(activity.scrollDelta == -1)
                    return;
                activity.scrollDelta = -1;
                break;
            }
            if(activity.scrolled)
                activity.scrolled = false;
            Rect rect1 = new Rect();
            activity.inputBar.getGlobalVisibleRect(rect1);
            // keyboardTop is the input bar's top on screen, the line the reply row must stay
            // above.
            activity.keyboardTop = rect1.top;
            // scroll the list so the reply row ends up above the input bar
            if(activity.selectedComment == null) {
                // The first message only scrolls when the row reaches past keyboardTop; for
                // example, a row bottom of 1200 and keyboardTop 900 give scrollDelta 300.
                activity.selectedComment = commentscrollinfo;
                if(activity.replyRowBottom < activity.keyboardTop && activity.listOffset + activity.replyRowTop < activity.keyboardTop)
                    return;
                activity.scrollDelta = activity.replyRowBottom - activity.keyboardTop;
            } else {
                // Later messages scroll by the change in height since the first: a first height of
                // 1000 and a current height of 800 give 200.
                activity.scrollDelta = activity.selectedComment.startY - commentscrollinfo.startY;
            }
            // Animated over 500 ms.
            activity.listView.smoothScrollBy(activity.scrollDelta, 500);
            break;
        }
        super.handleMessage(message);
    }
}
