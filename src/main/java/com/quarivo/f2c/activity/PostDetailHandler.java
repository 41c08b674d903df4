/*
 * Applies results to the post detail page by message code. It is built with the no-argument
 * Handler constructor, so it runs on the looper of the thread that created it.
 * PunishStatusCallback sends it code 100.
 */
package com.quarivo.f2c.activity;

import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.widget.ToastUtils;

class PostDetailHandler extends Handler {
    final CommunityPostDetail page;

    PostDetailHandler(CommunityPostDetail arg0) {
        page = arg0;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // After a reply is posted, the count is bumped and flagged as changed, the keyboard is
            // dismissed, and replies are cleared and reloaded from page 0 before the send state
            // resets.
            case 1:
                page.replyCountChanged = true;
                page.replyCount += 1;
                page.updateReplyCount();
                KeyboardUtils.hideKeyboard(page.inputEditText);
                page.inputEditText.clearFocus();
                ToastUtils.show(page, R.string.post_detail_reply_success);
                page.clearReplies();
                page.loadRepliesPage(0);
                page.finishSending();
                break;
            case 3:
                ToastUtils.show(page, R.string.post_detail_reply_fail);
                page.finishSending();
                break;
            // Follow and unfollow failures reset the follow button, to focus_n after a failed
            // follow and to focus_r after a failed unfollow.
            case 4:
                ToastUtils.show(page, R.string.community_follow_request_fail);
                page.followButton.setBackgroundResource(R.drawable.focus_n);
                break;
            case 5:
                ToastUtils.show(page, R.string.community_follow_already);
                break;
            case 6:
                ToastUtils.show(page, R.string.community_unfollow_request_fail);
                page.followButton.setBackgroundResource(R.drawable.focus_r);
                break;
            // Arrives after the punish status is read, so the reply list loads once isBanned is
            // set.
            case 100:
                page.loadReplyList(false, 0);
                break;
            default:
                break;
        }
    }
}
