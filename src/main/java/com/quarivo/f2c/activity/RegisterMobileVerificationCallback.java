/*
 * Select listener for the mobile verification activity. Closing finishes that activity, and the
 * select and change notifications have empty bodies, so they have no effect.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class RegisterMobileVerificationCallback implements OnSelectListener {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationCallback(RegisterMobileVerificationActivityCas activity) {
    this.activity = activity;
  }
  
  @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int id) {
    }

    @Override
    public void onChange(int id) {
    }

}
