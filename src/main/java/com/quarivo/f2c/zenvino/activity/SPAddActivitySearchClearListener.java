/*
 * Refreshable callback that cancels tag entry in SPAddActivity. It hides the tag input row,
 * empties the field, clears tagType and hides the keyboard without adding a tag, which is the same
 * reset the editor and key listeners run after Done or Enter.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.Refreshable;

class SPAddActivitySearchClearListener implements Refreshable{

    final SPAddActivity activity;
    
    SPAddActivitySearchClearListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void refresh() {
        activity.tagInput.clearFocus();
        activity.tagInputLayout.setVisibility(View.GONE);
        activity.tagInput.setText("");
        activity.tagType = null;
        KeyboardUtils.hideKeyboard(activity.tagInput);
    }
}
