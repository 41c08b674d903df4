/*
 * Finishes MyOrderDetail when its dialog closes; selecting an item or changing the selection does
 * nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class MyOrderDetailDialogListener implements OnSelectListener {
    final MyOrderDetail activity;
    
    MyOrderDetailDialogListener(MyOrderDetail activity) {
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
