/*
 * Handles the option dialog on the public accounts screen. Closing it hides the keyboard and
 * finishes the activity, and choosing index 1 opens an unsubscribe confirmation whose buttons
 * report back to the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;

class PublicAccountsDialogListener implements OnSelectListener {
  final PublicAccountsActivity activity;

  PublicAccountsDialogListener(PublicAccountsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSelect(int index) {
  }

  @Override
  public void onClose() {
    // Hides the keyboard while the list view is still attached, before finish tears the screen
    // down.
    KeyboardUtils.hideKeyboard(activity.listView);
    activity.finish();
  }

  @Override
  public void onChange(int index) {
    if (index == 1) {
      // Builds the confirmation dialog once and stores it on the activity, so later picks of index
      // 1 show the same instance.
      if (activity.actionDialog == null)
        activity.actionDialog = DialogFactory.createDialog(activity,
            R.string.msg_dialog_title_unsubscribe, R.string.bt_dialog_ok,
            R.string.bt_dialog_cancel, activity);
      activity.actionDialog.show();
    }
  }
}
