package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.view.OnAttrListener;

/**
 * 选择商品属性
 */
class ProductSelectListener implements OnAttrListener {
    final ProductBaseInfoFragment2 fragment;

    ProductSelectListener(ProductBaseInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPosition(int pos) {
    }

    @Override
    public void onItemSelected(Template data, View view) {
        // The cast assumes the selector only hands out GoodsDetail items; any other Template
        // throws ClassCastException here.
        fragment.selectedGoods = (GoodsDetail) data;
        fragment.attrSelector.select(view);// 选中呈现状态
        // Runs after selectedGoods is set, so the button state reflects the newly chosen goods.
        fragment.updateButtonState();
    }
}
