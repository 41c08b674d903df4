/*
 * Starts a reply to a sub-reply when a tagged view is tapped and the user is not banned. The
 * SkuSelection tag supplies the sub-position (count) and the spec, whose delivery id and nickname
 * go to replyToPosition together with the stored row position and true.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.SkuSelection;

class ReplyActionClickListener implements View.OnClickListener {
    final CommunityPostDetail host;
    final int position;

    ReplyActionClickListener(CommunityPostDetail host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!host.isBanned && v.getTag() != null) {
            // The view's grandparent becomes replyAnchorView, so the tapped view must sit two
            // levels below the row it belongs to.
            View sourceView = (View) v.getParent().getParent();
            host.replyAnchorView = sourceView;
            int subPosition = ((SkuSelection) v.getTag()).count;
            ProductSpec spec = ((SkuSelection) v.getTag()).spec;
            host.replyToPosition(subPosition, spec.delivery.id, spec.delivery.nickname, position, true);
        }
    }
}
