/*
 * Select listener for the reply message screen. Closing finishes the activity, and the select and
 * change events have empty bodies, so nothing happens.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ReplyMessageCallback implements OnSelectListener {
    final ReplyMessage activity;
    
    ReplyMessageCallback(ReplyMessage activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int id) {
    }

    @Override
    public void onChange(int id) {
    }

}
