/*
 * Long-press handler that shows a confirm dialog with the product's note when a product is loaded,
 * or else with the selected goods' code. With neither, nothing is shown.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.ui.utils.StringUtils;

class CopyOnLongClick implements View.OnLongClickListener {
    final ProductBaseInfoFragment3 fragment;

    CopyOnLongClick(ProductBaseInfoFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (fragment.product != null) {
            StringUtils.showConfirmDialog(fragment.hostActivity, fragment.product.note);
        } else if (fragment.selectedGoods != null) {
            StringUtils.showConfirmDialog(fragment.hostActivity, fragment.selectedGoods.goodsCode);
        }
        // Returns false so the long click is not consumed.
        return false;
    }
}
