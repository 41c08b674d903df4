/*
 * Routes clicks on ConfirmOrderActivity by view id. The address phone and empty-address views open
 * the address manager with extra from=2 and request code 6. The submit button refuses with a toast
 * when no address is set, and otherwise shows a loading dialog and starts identity verification.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShoppingAddressManagementActivity;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

class ConfirmOrderClickListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;
    
    ConfirmOrderClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_phone_number:
            case R.id.address_name_nullity:
            {
                Intent intent = new Intent(activity, ShoppingAddressManagementActivity.class);
        
                intent.putExtra("from", 2);
                activity.startActivityForResult(intent, 6);
                break;
            }
            
            case R.id.submit_order_btn:
            {
                // A visible select-address view means ConfirmOrderAddressCallback found no
                // address, so the order cannot go on.
                if (activity.selectAddressView.isShown()) {
                    ToastUtils.showToastById(activity, R.string.state_please_fill_address);
                } else {
                    String message = activity.getResources().getString(R.string.state_submitting_info);
            
                    // A new dialog is built for each submit and stored on the activity, where
                    // later steps can reach it.
                    activity.loadingDialog = new LoadingDialog(activity);
                    activity.loadingDialog.setMessage(message);
                    activity.loadingDialog.show();
            
                    activity.verifyIdentity();
                }
                break;
            }
        }
    }
}
