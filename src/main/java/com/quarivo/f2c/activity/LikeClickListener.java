/*
 * Handles a tap on a card's like button. It records the row in selectedIndex, then calls
 * toggleCollection(1) for a logged-in user, or starts login for a result with code 1001.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.ui.utils.PreferenceStore;

class LikeClickListener implements View.OnClickListener {
    final CommunityDetailAdapter adapter;
    final int position;

    LikeClickListener(CommunityDetailAdapter arg0, int arg1) {
        adapter = arg0;
        position = arg1;
    }

    public void onClick(View arg0) {
        adapter.page.selectedIndex = position;
        if (PreferenceStore.getUserId() > 0 && !PreferenceStore.isLoggedOut()) {
            adapter.page.toggleCollection(1);
        } else {
            Intent it = new Intent(adapter.page, LoginActivity.class);
            adapter.page.startActivityForResult(it, 1001);
        }
    }
}
