/*
 * Closes the about screen when the select control reports a close, and ignores selection and
 * change events.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class AboutActivityListener implements OnSelectListener {
   final AboutActivity activity;

   AboutActivityListener(AboutActivity activity) {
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
