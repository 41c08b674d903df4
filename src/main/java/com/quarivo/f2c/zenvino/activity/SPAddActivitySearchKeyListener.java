/*
 * Handles the Enter key in the tag field the same way SPAddActivitySearchEditorListener handles
 * Done. It adds the trimmed text as a tag when tagType is set, then hides and resets the input
 * row.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SPAddActivitySearchKeyListener implements View.OnKeyListener{
    
    final SPAddActivity activity;
    
    SPAddActivitySearchKeyListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, not the action, so the down and up events of one press
        // both enter this block. After the first event tagType is null, so the second adds
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if ((!TextUtils.isEmpty(activity.tagType))
                    && !TextUtils.isEmpty(activity.tagInput.getText().toString().trim())) {
                activity.addTagView(activity.tagType, activity.tagInput.getText().toString().trim());
            }
            activity.tagInput.clearFocus();
            activity.tagInputLayout.setVisibility(View.GONE);
            activity.tagInput.setText("");
            activity.tagType = null;
            KeyboardUtils.hideKeyboard(activity.tagInput);
        }
        // Returning false lets the key event continue to the view.
        return false;
    }

}
