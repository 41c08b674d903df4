/*
 * Handles a tap on a post author's avatar in the community detail list. It records the tapped row
 * on the page, then opens the author's profile, the user's own home page, or the login screen for
 * a result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class AuthorClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;
    final int position;
    final Post post;

    AuthorClickListener(CommunityDetailAdapter arg0, int arg1, Post arg2) {
        adapter = arg0;
        position = arg1;
        post = arg2;
    }

    public void onClick(View arg0) {
        adapter.page.clickedPosition = position;
        // Nothing happens past this point when the post has no user or an empty user id, though
        // clickedPosition has already been set.
        if (post.user != null && post.user.id != null && !post.user.id.equals("")) {
            if (PreferenceStore.getUserId() > 0 && !PreferenceStore.isLoggedOut()) {
                // A match with the current user's id opens the personal home page. Any other
                // author opens the other-user page, which gets the author's id twice, as cmsId and
                // userId.
                if (!adapter.page.currentUserId.equals(post.user.id)) {
                    Intent intent = new Intent(adapter.page, OtherInfopage.class);
                    intent.putExtra("cmsId", post.user.id);
                    intent.putExtra("faceUrl", post.user.faceUrl);
                    intent.putExtra("name", post.user.nickname);
                    intent.putExtra("userId", post.user.id);
                    adapter.page.startActivity(intent);
                } else {
                    adapter.page.startActivity(new Intent(adapter.page, PersonalHomePage.class));
                }
            } else {
                Intent intent = new Intent(adapter.page, LoginActivity.class);
                // Request code 1003 is distinct from the 1001 and 1002 used by the like and reply
                // listeners.
                adapter.page.startActivityForResult(intent, 1003);
            }
        }
    }
}
