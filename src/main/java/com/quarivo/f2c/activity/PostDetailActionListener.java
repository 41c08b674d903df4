/*
 * Reacts to actions on the post detail page. onClose backs out one layer at a time: it hides any
 * open input panels, or else leaves reply mode, or else finishes the page. onChange with 1 runs
 * the options action for a logged-in user, showing a notice dialog on their own post or opening
 * the report screen for another's; other values, and onSelect, do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;

class PostDetailActionListener implements OnSelectListener {
    final CommunityPostDetail page;

    PostDetailActionListener(CommunityPostDetail arg0) {
        page = arg0;
    }

    public void onClose() {
        // The contacts picked to mention are dropped first, as the other post pages do on leaving.
        ContactsCache.getInstance().setSelectedContacts(null);
        // Focus is dropped and a runnable is posted to the edit text's queue, so the keyboard is
        // hidden after the current event finishes.
        page.inputEditText.clearFocus();
        page.inputEditText.post(new ShowKeyboardRunnable(this));
        boolean isVisible = page.optionsPanel.isShown()
                || page.emotionView.isShown()
                || page.photoPanel.isShown()
                || page.goodsCard.isShown();
        // If any of the four panels is showing, all of them are hidden and the page stays open.
        if (isVisible) {
            page.photoPanel.setVisibility(View.GONE);
            page.goodsCard.setVisibility(View.GONE);
            page.optionsPanel.setVisibility(View.GONE);
            page.emotionView.setVisibility(View.GONE);
        } else if (page.replyPosition != -1) {
            page.clearReplyState();
        } else {
            page.finish();
        }
    }

    public void onSelect(int arg2) {
    }

    public void onChange(int arg1) {
        switch (arg1) {
            case 1:
                if (PreferenceStore.getUserId() > 0 && !PreferenceStore.isLoggedOut()) {
                    if (page.isMyself) {
                        // The dialog is built once with page.loadCallback and reused on later
                        // taps.
                        if (page.dialog == null) {
                            page.dialog = DialogFactory.showNoticeDialog(page, page.loadCallback);
                        }
                        page.dialog.show();
                    } else {
                        // The report takes this post from the extras, so no post that another page
                        // recorded stays current.
                        Analytics.setPost(null);
                        Intent report = new Intent(page, ReportPostActivity.class);
                        // The report extras read post.gid, post.user.nickname and
                        // post.activity.title, so the post must be loaded with user and activity
                        // set.
                        report.putExtra("TID", page.postId);
                        report.putExtra("COMMUNITYID", page.post.gid);
                        report.putExtra("NICKNAME", page.post.user.nickname);
                        report.putExtra("TITLE", page.post.activity.title);
                        report.putExtra("FROM", 2);
                        page.startActivity(report);
                    }
                } else {
                    Intent intent = new Intent(page, LoginActivity.class);
                    page.startActivityForResult(intent, 100);
                }
                break;
            default:
                break;
        }
    }
}
