/*
 * Click listener that reads the Post stored as the clicked view's tag and passes it, with the view
 * and the fragment's activity, to BrandRingHelper.handleItemClick. A view without a tag is
 * ignored.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

/**
 * 激活标签
 */
class TagClickListener implements View.OnClickListener {
    final ProductBaseInfoFragment2 fragment;

    TagClickListener(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Post ringItem = (Post) view.getTag();
        if (ringItem != null) {
            BrandRingHelper.handleItemClick(fragment.getActivity(), ringItem, view);
        }
    }
}
