/*
 * Reuses ProductListAdapter as it is, building it from the fragment's host activity and the given
 * list entry view.
 */
package com.quarivo.f2c.adapter;

import android.view.View;

import com.quarivo.f2c.fragment.BrandRingFragment;

/**
 * 品牌商品系列适配器。
 */
public class BrandRingFragmentAdapter extends ProductListAdapter {

    public BrandRingFragmentAdapter(BrandRingFragment fragment, View listEntryView) {
        super(fragment.getActivity(), listEntryView);
    }

}
