/*
 * Opens a profile screen for the user behind a tagged reply view. The viewer's own id leads to
 * PersonalHomePage. Any other id leads to OtherInfopage with the id, face URL and nickname as
 * extras. Nothing happens without a tag or while host.postUid is empty.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.mould.types.ProductSpec;
import com.quarivo.f2c.mould.types.SkuSelection;

class ReplyUserClickListener implements View.OnClickListener {
    final CommunityPostDetail host;

    ReplyUserClickListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && !TextUtils.isEmpty(host.postUid)) {
            ProductSpec spec = ((SkuSelection) v.getTag()).spec;
            String cmsId = spec.delivery.id;
            // equals is called on host.myUid, so it must be non-null when a tagged view is tapped.
            // The cmsId and userId extras carry the same id.
            if (!host.myUid.equals(cmsId)) {
                Intent intent = new Intent(host, OtherInfopage.class);
                intent.putExtra("cmsId", cmsId);
                intent.putExtra("faceUrl", spec.delivery.faceUrl);
                intent.putExtra("name", spec.delivery.nickname);
                intent.putExtra("userId", spec.delivery.id);
                host.startActivity(intent);
            } else {
                host.startActivity(new Intent(host, PersonalHomePage.class));
            }
        }
    }
}
