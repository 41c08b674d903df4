package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/**
 * Closes the new registration screen when the select control reports a close, and ignores
 * selection and change events.
 */
class RegisterActivityCasNewListener implements OnSelectListener {
   final RegisterActivityCasNew activity;

   RegisterActivityCasNewListener(RegisterActivityCasNew activity) {
      this.activity = activity;
   }

   @Override
   public void onClose() {
      this.activity.finish();
   }

   @Override
   public void onSelect(int index) {
   }

   @Override
   public void onChange(int index) {
   }
}
