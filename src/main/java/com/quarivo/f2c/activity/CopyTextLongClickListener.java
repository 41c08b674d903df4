/*
 * On a long press, shows StringUtils' confirm dialog with the post's activity title. Returning
 * false leaves the long click unconsumed for the view's normal handling.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class CopyTextLongClickListener implements View.OnLongClickListener {
    final CommunityPostDetail page;

    CopyTextLongClickListener(CommunityPostDetail arg0) {
        page = arg0;
    }

    public boolean onLongClick(View arg0) {
        StringUtils.showConfirmDialog(page, page.post.activity.title);
        return false;
    }
}
