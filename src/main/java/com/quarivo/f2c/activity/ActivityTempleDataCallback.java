/*
 * Handles the detail reply for ActivityTemple. A non-null result is stored as the Post, its
 * favorite flag is copied, the title menu text is chosen, and the menu is enabled before bindData
 * runs. A null params or result leaves the screen untouched.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class ActivityTempleDataCallback implements RequestListener {
    final ActivityTemple temple;

    ActivityTempleDataCallback(ActivityTemple temple) {
        this.temple = temple;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params == null || params.result == null) {
            return;
        }

        temple.activityData = (Post) params.result;
        // isNightMode here mirrors the post's favorite flag: true selects favorite_cancel_btn and
        // false selects favorite_add_btn.
        temple.isNightMode = temple.activityData.isFavorite;
        temple.titleMenu.textResId = (temple.isNightMode ? R.string.favorite_cancel_btn
                : R.string.favorite_add_btn);
        temple.titleBar.setMenuEnabled(true);
        temple.bindData();
    }
}
