/*
 * Stores the attribute choice reported by the selector as the fragment's selectedGoods, marks the
 * picked view in attrSelector, and then refreshes the fragment's buttons. Position callbacks are
 * ignored.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.view.OnAttrListener;

/**
 * 选择商品属性
 */
class GoodsAttrSelectListener implements OnAttrListener {
    final ProductBaseInfoFragment3 fragment;

    GoodsAttrSelectListener(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosition(int pos) {
    }

    @Override
    public void onItemSelected(Template data, View view) {
        // The cast assumes GoodsDetail data.
        fragment.selectedGoods = (GoodsDetail) data;
        // The tapped view is passed so that attrSelector knows which entry was picked.
        fragment.attrSelector.select(view);
        // Called after selectedGoods is set, so the button state uses the new selection.
        fragment.updateButtonState();
    }

}
