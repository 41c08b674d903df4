package com.quarivo.f2c.activity;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

/**
 * Title-bar listener for the address form: close asks before discarding edits, and action 3 checks
 * and saves.
 */
class AddDeliveryAddressCallback implements OnSelectListener {
    final AddDeliveryAddressActivity activity;

    AddDeliveryAddressCallback(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // Leaves at once only if all five fields, trimmed, match the values loaded before editing;
        // else it asks to discard.
        if (activity.nameEdit.getText().toString().trim()
                .equals(activity.oldName) &&
                activity.phoneEdit.getText().toString()
                        .trim().equals(activity.oldPhone) &&
                activity.areaText.getText().toString()
                        .trim().equals(activity.oldArea) &&
                activity.addressEdit.getText().toString()
                        .trim().equals(activity.oldAddress) &&
                activity.postcodeEdit.getText().toString()
                        .trim().equals(activity.oldPostcode)) {
            activity.finish();
        } else {
            activity.showDiscardDialog(activity);
        }
    }

    @Override
    public void onSelect(int pos) {

    }

    @Override
    public void onChange(int pos) {
        // Only action 3 saves.
        switch (pos) {
            case 3:
                // Name, phone and address are required; the postcode may be empty.
                if (!TextUtils.isEmpty(activity.nameEdit.getText().toString().trim()) &&
                        !TextUtils.isEmpty(activity.phoneEdit.getText()) &&
                        !TextUtils.isEmpty(activity.addressEdit.getText().toString().trim())) {
                    if (!activity.phoneEdit.getText().toString()
                            .matches("^(13[0-9]|14[5,7]|15[0-9]|17[0-9]|18[0-9])\\d{8}$")) {
                        ToastUtils.show(activity.getApplicationContext(),
                                R.string.err_empty_mobile_phone);
                    } else {
                        //邮编不为空时必须为6位数字
                        if (!activity.postcodeEdit.getText().toString().matches("\\d{6}$")
                                && (!activity.postcodeEdit.getText().toString().equals("") || activity.postcodeEdit.toString().equals(null))
                                ) {
                            ToastUtils.show(activity.getApplicationContext(),
                                    R.string.postal_code_is_unavailable);
                        } else {
                            //收货人地址不能为特殊字符
                            if (activity.addressEdit.getText().toString().matches("^[\t\n\f\r]$")) {
                                ToastUtils.show(activity.getApplicationContext(),
                                        R.string.consignee_address_available);
                            } else {
                                activity.saveAddress();

                            }
                        }
                    }
                } else {
                    ToastUtils.show(activity.getApplicationContext(),
                            R.string.not_null_info);
                }
                break;
            default:
                break;
        }
    }
}
