/*
 * Click listener that reads the Post stored as the clicked view's tag and passes it, with the
 * view, to BrandRingHelper.handleItemClick. A view without a tag is ignored, and any other tag
 * type throws ClassCastException.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;

class ProductTagClickListener implements View.OnClickListener {

        final ProductBaseInfoFragment1 fragment;

        ProductTagClickListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
            this.fragment = productbaseinfofragment1;
        }

        @Override
        public void onClick(View view) {
            Post post = (Post) view.getTag();
            if (post != null) {
                BrandRingHelper.handleItemClick(fragment.getActivity(), post, view);
            }
        }
    }
