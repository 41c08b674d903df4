/*
 * Handles choices in GoodsShowActivity's attribute selector: the picked item becomes the current
 * goods, its view is highlighted and the price is refreshed. Position changes are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.view.OnAttrListener;

class GoodsShowItemSelectListener implements OnAttrListener {
    final GoodsShowActivity activity;
    
    GoodsShowItemSelectListener(GoodsShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPosition(int visibility) {
        
    }
    
    @Override
    public void onItemSelected(Template item, View view) {
        activity.currentGoods = (GoodsInfo) item;
        activity.attrSelector.highlight(view);
        activity.refreshPrice();
    }
}
