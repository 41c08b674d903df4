/*
 * Handles the buttons of the remind dialog shown for a pay click. Confirm asks the activity to
 * delete the order at the listener's position, using its order type; cancel does nothing else.
 * Both buttons then dismiss the shared dialog.
 */
package com.quarivo.f2c.adapter;

import com.quarivo.f2c.mould.types.OrderInfo;
import com.quarivo.f2c.ui.utils.ActionCallback;

class ConfirmDialogListener implements ActionCallback {
  final PayClickListener owner;

  ConfirmDialogListener(PayClickListener listener) {
    this.owner = listener;
  }

  @Override
  public void onConfirm() {
    owner.activity.deleteOrder(String.valueOf(((OrderInfo) owner.owner.orders.get(owner.position)).orderId), owner.orderType);
    owner.owner.remindDialog.dismiss();
  }

  @Override
  public void onCancel() {
    owner.owner.remindDialog.dismiss();
  }

  @Override
  public boolean isDismissible() {
    // Reports false; both callbacks above close the dialog themselves.
    return false;
  }
}
