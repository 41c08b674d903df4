/*
 * Reacts to a selection dialog on the cart screen: closing it finishes the host activity unless
 * the host is a BaseActivity, and choosing index 1 opens SettingActivity.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.view.OnSelectListener;

class CartDialogListener implements OnSelectListener
{
    CartDialogListener(ShoppingCartFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClose()
    {
        // A BaseActivity host stays open when the dialog closes; any other host is finished.
        if(!(fragment.activity instanceof BaseActivity))
            fragment.activity.finish();
    }

    @Override
    public void onChange(int index)
    {
    }

    @Override
    public void onSelect(int index)
    {
        // \u5207\u6362\u767b\u5f55\u8d26\u53f7
        if(index == 1)
        {
            Intent accountIntent = new Intent(fragment.activity, SettingActivity.class);
            fragment.activity.startActivity(accountIntent);
        }
    }

    final ShoppingCartFragment fragment;
}
