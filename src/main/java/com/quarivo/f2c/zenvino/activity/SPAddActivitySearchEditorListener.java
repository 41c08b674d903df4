/*
 * Handles the keyboard's Done action in the tag field of SPAddActivity. When a tag type has been
 * chosen and the trimmed text is non-empty, the text is added as a tag. In either case the input
 * row is then hidden and reset.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quarivo.f2c.ui.utils.KeyboardUtils;

class SPAddActivitySearchEditorListener implements TextView.OnEditorActionListener{
    
    final SPAddActivity activity;
    
    SPAddActivitySearchEditorListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Whitespace-only input is dropped, since "  " trims to empty and adds nothing.
            if ((!TextUtils.isEmpty(activity.tagType))
                    && !TextUtils.isEmpty(activity.tagInput.getText().toString().trim())) {
                activity.addTagView(activity.tagType, activity.tagInput.getText().toString().trim());
            }
            // The reset runs even when no tag was added, so pressing Done always closes the input
            // row.
            activity.tagInput.clearFocus();
            activity.tagInputLayout.setVisibility(View.GONE);
            activity.tagInput.setText("");
            activity.tagType = null;
            KeyboardUtils.hideKeyboard(activity.tagInput);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

}
