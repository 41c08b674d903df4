/*
 * Routes a tap on a post author's avatar. The tapped view's tag supplies the author, whose id is
 * compared with the signed-in user's id from PreferenceStore. Another user's avatar opens
 * OtherInfopage with the author's id, avatar URL and nickname as extras; the user's own avatar
 * opens PersonalHomePage instead. Both go through the adapter's startIntent.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.MainActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.mould.types.UserInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * Handles user avatar clicks. Invokes other profile screen
 */
class AvatarClickListener implements View.OnClickListener {
    final Post post;
    final ProductListAdapter adapter;

    AvatarClickListener(final ProductListAdapter adapter, final Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(final View view) {
        // Precondition: the clicked view is tagged with a UserInfo whose id is non-null.
        final UserInfo userInfo = (UserInfo) view.getTag();
        // Appending an empty string turns whatever getCmsUserId returns into a String so it can be
        // compared with the tag's string id.
        String cmsId = PreferenceStore.getCmsUserId() + "";
        if (!userInfo.id.equals(cmsId)) {
            final Intent intent = new Intent(adapter.getActivityContext(), OtherInfopage.class);
            // ISUSER is set to false only for authors with account type 3; otherwise the extra is
            // left out.
            if (post.user != null && post.user.accountType == 3) {
                intent.putExtra("ISUSER", false);
            }
            intent.putExtra("cmsId", userInfo.id);
            intent.putExtra("faceUrl", userInfo.faceUrl);
            intent.putExtra("name", userInfo.nickname);
            intent.putExtra("userId", userInfo.id);
            adapter.startIntent(intent);

        } else {
            // The adapter's context is cast to MainActivity, so this branch needs the adapter to
            // be hosted by a MainActivity.
            final Intent intent = new Intent((MainActivity) adapter.context, PersonalHomePage.class);
            adapter.startIntent(intent);
        }
    }
}
