/*
 * Maps the flag request result to one of three empty messages on uiHandler. It sends 500 when the
 * params, the result or the json is missing, 300 when flag is "1", and 400 otherwise.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class RegisterMobileVerificationFlagCallback implements RequestListener {
  final RegisterMobileVerificationActivityCas activity;
  
  RegisterMobileVerificationFlagCallback(RegisterMobileVerificationActivityCas activity) {
    this.activity = activity;
  }

  @Override
  public void onRequest(RequestParams requestParams) {
    if (requestParams == null || requestParams.result == null) {
      activity.uiHandler.sendEmptyMessage(500);
    } else {
      Extra json = (Extra) requestParams.result;
      if (json.json == null) {
        activity.uiHandler.sendEmptyMessage(500);
      } else {
        // Comparing from the literal side avoids a null receiver. A missing flag key falls through
        // to 400.
        if ("1".equals(json.json.optString("flag"))) {
          activity.uiHandler.sendEmptyMessage(300);
        } else {
          activity.uiHandler.sendEmptyMessage(400);
        }
      }
    }
  }
}
