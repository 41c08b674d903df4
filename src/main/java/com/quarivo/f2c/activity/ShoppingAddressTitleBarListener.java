/*
 * Title bar callbacks for the address management screen: closing calls returnSelectedAddress()
 * before finishing, and a change at position 1 opens AddDeliveryAddressActivity for a result.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * 标题栏点击监听器
 */
class ShoppingAddressTitleBarListener implements OnSelectListener {
    final ShoppingAddressManagementActivity activity;

    ShoppingAddressTitleBarListener(ShoppingAddressManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.returnSelectedAddress();
        activity.finish();

    }

    @Override
    public void onSelect(int position) {

    }

    @Override
    public void onChange(int position) {
        switch (position) {
        case 1:
            // 新增地址
            Intent intent = new Intent(activity, AddDeliveryAddressActivity.class);
            Bundle bundle1 = new Bundle();
            // The ACTION extra and the request code both use 10.
            bundle1.putInt("ACTION", 10);
            intent.putExtras(bundle1);
            activity.startActivityForResult(intent, 10);
            break;
        default:
            break;
        }
    }

}
