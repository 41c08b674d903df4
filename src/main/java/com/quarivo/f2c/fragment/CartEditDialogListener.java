/*
 * Handles the two-entry menu for one cart row: entry 0 opens the quantity dialog and entry 1 asks
 * to confirm deletion. Each dialog is created on first use, stored on the fragment and reused for
 * every later row. Only the per-row state, such as pageOffset or pendingIndex, is written on each
 * call.
 */
package com.quarivo.f2c.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;

class CartEditDialogListener implements DialogInterface.OnClickListener
{
    CartEditDialogListener(ShoppingCartFragment fragment, int pos, View view)
    {
        super();
        this.fragment = fragment;
        position = pos;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which)
        {
        default:
            return;

        // which values other than 0 and 1 return without doing anything.
        case 0:
            // \u4fee\u6539\u6570\u91cf
            if(fragment.dialog == null)
            {
                fragment.dialog = new Dialog(fragment.getActivity(), R.style.dialog);
                View view1 = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.layout_coupon_dialog, null);
                fragment.dialog.setContentView(view1);
                fragment.initBottomButtons(view1);
            }
            // pageOffset records which row the dialog edits; the cart click listener reads it when
            // plus, minus or confirm is pressed.
            fragment.pageOffset = position;
            fragment.couponInput.setText(fragment.cartItems.get(position).quantity + "");
            String couponHintStr = String.format(fragment.resources.getString(R.string.coupon_stock_new),
                fragment.cartItems.get(position).stock);
            fragment.couponHintText.setText(couponHintStr);
            Editable editable = fragment.couponInput.getText();
            // Puts the caret after the prefilled quantity so typing continues at the end.
            Selection.setSelection(editable, editable.length());
            fragment.dialog.show();
            return;

        case 1: // '\001'
            // \u5220\u9664\u5546\u54c1
            fragment.pendingIndex = position;
            fragment.pendingView = view;

            if (fragment.confirmDialog == null)
            {
                fragment.confirmDialog = DialogFactory.createDialog(fragment.getActivity(), R.string.delete_cart_item, R.string.deletelogin, R.string.deletelologin,
                		(fragment));
            }
            fragment.confirmDialog.show();
            return;
        }
    }

    private final ShoppingCartFragment fragment;
    private final int position;
    private final View view;
}
