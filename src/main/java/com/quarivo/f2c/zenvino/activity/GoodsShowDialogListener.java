/*
 * Finishes GoodsShowActivity when its dialog closes; selecting an item or changing the selection
 * does nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class GoodsShowDialogListener implements OnSelectListener {
    final GoodsShowActivity activity;
    
    GoodsShowDialogListener(GoodsShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
    
    @Override
    public void onSelect(int itemId) {
    }
    
    @Override
    public void onChange(int select) {
    }
}
