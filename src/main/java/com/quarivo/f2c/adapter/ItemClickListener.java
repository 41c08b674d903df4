/*
 * Handles a tap on a post in the product list, reading the post from the tapped view's tag. A post
 * whose publisher has user type 5 does nothing. Publisher type 1 opens OtherInfopage for the
 * publisher, and every other post opens ShopHomeRefreshActivity with the publisher's id as shopId.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.ShopHomeRefreshActivity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;

/**
 * Opens the publisher's info page or shop page for the clicked post
 */
class ItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final Post post;

    ItemClickListener(final ProductListAdapter adapter, final Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(final View view) {
        // The checks use the post from the tag, but the publisher-type branch reads its extras
        // from the constructor's post, so both must refer to the same post.
        final Post post = (Post) view.getTag();
        // Read before the user type check; a post with a null publisher gives a null shop id.
        final String shopId = post.user != null ? post.user.id : null;
        final UserInfo userInfo = post.user;
        if (userInfo != null && "5".equals(userInfo.userType)) {
            return;
        }
        if ("1".equals(post.publisherType)) {
            final Intent intent = new Intent(adapter.getActivityContext(), OtherInfopage.class);
            // ISUSER is always false in this branch.
            intent.putExtra("ISUSER", false);
            intent.putExtra("name", this.post.user.nickname);
            intent.putExtra("faceUrl", this.post.user.faceUrl);
            intent.putExtra("cmsId", this.post.user.id);
            adapter.startIntent(intent);
        } else {
            final Intent intent = new Intent(adapter.getActivityContext(), ShopHomeRefreshActivity.class);
            intent.putExtra("shopId", shopId);
            adapter.startIntent(intent);
        }
    }
}
