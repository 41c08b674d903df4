/*
 * Keeps the attribute summary of AttributeSelectionActivity current. A position change either
 * shows the default label plus the attribute names or refreshes the summary. An item pick stores
 * the chosen GoodsDetail, marks the tapped view and redraws before the summary is refreshed.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.view.OnAttrSelectedListener;

class AttributeSelectionCallback implements OnAttrSelectedListener {

    final AttributeSelectionActivity outer;

    AttributeSelectionCallback(AttributeSelectionActivity attributeSelectionActivity) {
        outer = attributeSelectionActivity;
    }

    @Override
    public void onPosition(int position) {
        // The default label is used only while no goods and no current attribute are chosen and
        // the position is 0 or 1; every other case falls through to updateSummaryText.
        if (this.outer.hasAttributes() && null == this.outer.goods && null == this.outer.currentAttr && position <= 1) {
            this.outer.attrText.setText(this.outer.defaultLabel.concat(this.outer.getAttrNames()));
        } else {
            this.outer.updateSummaryText();
        }
    }

    @Override
    public void onItemSelected(Template goodsDetail, View targetView) {
        // The template must be a GoodsDetail or the cast throws ClassCastException; a null
        // template goes straight to the summary refresh.
        if ( null!=goodsDetail) {
        	this.outer.goods = (GoodsDetail) goodsDetail;
        	this.outer.attrSelector.select(targetView);
        	this.outer.refreshDisplay();
        }
        this.outer.updateSummaryText();
    }
}
