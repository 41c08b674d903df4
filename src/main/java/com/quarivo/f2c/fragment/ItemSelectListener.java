/*
 * Reacts to a choice in the fragment's attribute selector. The chosen template becomes selectedSku
 * as a GoodsDetail (any other Template type throws ClassCastException), the chosen view is marked
 * selected, and the price is refreshed.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.view.OnAttrListener;

class ItemSelectListener implements OnAttrListener {
        final ProductBaseInfoFragment1 fragment;

        ItemSelectListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
            this.fragment = productbaseinfofragment1;
        }

        @Override
        public void onItemSelected(Template template, View view) {
            fragment.selectedSku = (GoodsDetail) template;
            fragment.attrSelector.markSelected(view);
            fragment.refreshPrice();
        }

        @Override
        public void onPosition(int i) {
        }
    }
