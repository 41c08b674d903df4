/*
 * Hands the post stored in a clicked view's tag, together with that view, to
 * BrandRingHelper.handleItemClick, using the owner's activity.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

/**
 * Click handler for tag views; the Post to open is carried in the clicked view's tag.
 */
class PostTagClickListener implements View.OnClickListener {
    final ProductBaseInfoFragment3 owner;

    PostTagClickListener(ProductBaseInfoFragment3 productbaseinfofragment3) {
        owner = productbaseinfofragment3;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if a tag holds anything other than a Post.
        Post post = (Post) view.getTag();
        // Views without a Post tag are ignored, so a click on them does nothing.
        if (post != null)
            BrandRingHelper.handleItemClick(owner.getActivity(), post, view);
    }
}
