/*
 * Handles taps on a comment's avatar. The tapped view's tag carries the comment, which is stored
 * in the fragment's comments field. The user then goes to the login screen, to their own home
 * page, or to the commenter's profile page.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class CommentAvatarClickListener implements View.OnClickListener {
    final ProductCommentFragment owner;

    CommentAvatarClickListener(ProductCommentFragment productcommentfragment) {
        owner = productcommentfragment;
    }

    @Override
    public void onClick(View view) {
        // ProductCommentAdapter.getView sets this tag to the row's ProductOption. It is written to
        // owner.comments before the id check, so every click replaces the stored comment.
        owner.comments = (ProductOption) view.getTag();
        switch (view.getId()) {
        case R.id.product_comment_iv_image:
            // A logged-in user has a positive user id and is not marked logged out. Anyone else is
            // sent to LoginActivity. If the comment has no userInfo, nothing opens.
            if (PreferenceStore.getUserId() > 0 && !PreferenceStore.isLoggedOut()) {
                if (owner.comments != null && owner.comments.userInfo != null) {
                    // The stored CMS id is appended to a StringBuilder so it can be compared as
                    // text with the commenter's userId string; a CMS id of 42 becomes "42".
                    String currentCmsId = (new StringBuilder()).append(PreferenceStore.getCmsUserId()).toString();
                    String commenterCmsId = owner.comments.userInfo.userId;
                    if (!currentCmsId.equals(commenterCmsId)) {
                        Intent intent = new Intent(owner.getActivity(), OtherInfopage.class);
                        intent.putExtra("cmsId", commenterCmsId);
                        intent.putExtra("faceUrl", owner.comments.userInfo.headImageUrl);
                        intent.putExtra("name", owner.comments.userInfo.getName());
                        intent.putExtra("userId", owner.comments.userInfo.userId);
                        // The stored comment is cleared only on this path; opening the own home
                        // page leaves it set.
                        owner.comments = null;
                        owner.startActivity(intent);
                    }else{
                    	owner.startActivity(new Intent(owner.getActivity(), PersonalHomePage.class));
                    }
                }
            }else{
            	 Intent intent = new Intent(owner.getActivity(), LoginActivity.class);
            	owner.startActivity(intent);
            }
            return;
        }
    }
}
