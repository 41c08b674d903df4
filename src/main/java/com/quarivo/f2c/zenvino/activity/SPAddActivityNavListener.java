/*
 * Navigation-bar listener for SPAddActivity. Closing asks for confirmation through showExitDialog
 * when hasUnsavedInput reports entered data, and otherwise finishes at once. A change to position
 * 1 validates the form and starts the upload, but only when userId is non-empty, and an empty id
 * shows a toast instead.
 */
package com.quarivo.f2c.zenvino.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

class SPAddActivityNavListener implements OnSelectListener {
    
    final SPAddActivity activity;
    
    SPAddActivityNavListener(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onSelect(int position) {
    }
    
    @Override
    public void onClose() {
        if (activity.hasUnsavedInput()) {
            activity.showExitDialog(activity);
        } else {
            activity.finish();
        }
    }
    
    @Override
    public void onChange(int position) {
        if (position == 1) {
            boolean isValid = activity.validateInput();

            if (isValid) {
                if (!TextUtils.isEmpty(activity.userId)) {
                    activity.startUpload();
                } else {
                    ToastUtils.show(activity, 
                            activity.resources.getString(R.string.login_ueser_check_net));
                }
            }
        }
    }
}
