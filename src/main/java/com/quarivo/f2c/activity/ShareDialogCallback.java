/*
 * Handles the finish dialog buttons on the completed-order details screen. Cancel dismisses the
 * dialog; confirm also sets the share info to type 6, hides the float icon and opens the share
 * screen with it.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.share.ShareActivityNew1;
import com.quarivo.f2c.ui.utils.ConfirmCancelCallback;

class ShareDialogCallback
  implements ConfirmCancelCallback
{
  final CompletedOrderDetailsActivity activity;
  
  ShareDialogCallback(CompletedOrderDetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCancel()
  {
    this.activity.finishDialog.dismiss();
  }
  
  @Override
  public void onConfirm()
  {
    this.activity.finishDialog.dismiss();
    Intent intent = new Intent(this.activity, ShareActivityNew1.class);
    // shareInfo must already be loaded, or setting the type throws.
    this.activity.shareInfo.setType(6);
    intent.putExtra("shareInfo", this.activity.shareInfo);
    this.activity.floatIcon.setVisibility(View.GONE);
    this.activity.startActivity(intent);
  }
}
