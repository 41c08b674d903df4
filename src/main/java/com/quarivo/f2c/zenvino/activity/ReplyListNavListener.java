/*
 * Navigation-bar listener for ReplyListActivity that finishes the screen on close and ignores
 * selection and change events.
 */
package com.quarivo.f2c.zenvino.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ReplyListNavListener implements OnSelectListener {
    
    final ReplyListActivity activity;
    
    ReplyListNavListener(ReplyListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSelect(int position) {
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
    
    @Override
    public void onChange(int position) {
    }
}
