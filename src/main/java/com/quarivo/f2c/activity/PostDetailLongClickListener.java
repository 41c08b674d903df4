/*
 * On a long press, shows StringUtils' confirm dialog with the post author's nickname. It returns
 * false, so the long click is not reported as consumed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class PostDetailLongClickListener implements View.OnLongClickListener {
    final CommunityPostDetail host;

    PostDetailLongClickListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public boolean onLongClick(View view) {
        StringUtils.showConfirmDialog(host, host.post.user.nickname);
        return false;
    }
}
