/*
 * Handles a tap on a card's reply button. It stores the row in the page's selectedIndex, then
 * calls shareCommunity for a logged-in user, or starts login for a result with code 1002.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.ui.utils.PreferenceStore;

class CommentClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;
    final int position;

    CommentClickListener(CommunityDetailAdapter arg0, int arg1) {
        adapter = arg0;
        position = arg1;
    }

    public void onClick(View view) {
        adapter.page.selectedIndex = position;
        if (PreferenceStore.getUserId() > 0 && !PreferenceStore.isLoggedOut()) {
            adapter.page.shareCommunity();
        } else {
            Intent it = new Intent(adapter.page, LoginActivity.class);
            adapter.page.startActivityForResult(it, 1002);
        }
    }
}
