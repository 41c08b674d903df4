/*
 * Acts on the registration outcome messages posted to the new registration screen, all sent with
 * what 1 and the outcome in arg1. A rejection shows the server's text, a success reports the event
 * and moves on to the mobile verification screen with the user name, password and registration id,
 * and a network failure re-enables the submit button. Each handled outcome closes the loading
 * dialog.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.widget.ToastUtils;

class RegisterActivityCasNewHandler extends Handler {
   final RegisterActivityCasNew activity;

   RegisterActivityCasNewHandler(RegisterActivityCasNew activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      super.handleMessage(message);
      switch(message.what) {
      case 1:
         switch(message.arg1) {
         case -4:
            this.activity.loadingDialog.dismiss();
            String msg = message.getData().getString("msgStr");
            ToastUtils.show(this.activity.getApplicationContext(), msg);
            return;
         case -3:
            // The registration event is reported before the screen moves on.
            RemoteApi.submitOrderDetail(this.activity.getApplicationContext(), "MobileUser", "UserRegister", "AndroidRegister", null, null);
            this.activity.loadingDialog.dismiss();
            Intent intent = new Intent(this.activity, RegisterMobileVerificationActivityCas.class);
            Bundle extras = new Bundle();
            // Inside this branch arg1 is -3, so that is the value stored under USERID.
            extras.putInt("USERID", message.arg1);
            String userName = message.getData().getString("userNameFu");
            // Falls back to the typed user name when the reply carried no user name or an empty
            // one.
            extras.putString("USERNAME_RE",
                  TextUtils.isEmpty(userName) ? this.activity.userNameInput.getText().toString() : userName);
            extras.putString("USERPASSWORD_RE", this.activity.passwordInput.getText().toString());
            extras.putString("registerId", this.activity.pendingText);
            intent.putExtras(extras);
            this.activity.startActivity(intent);
            // Finishing removes the registration screen, so going back from verification doesn't
            // return to it.
            this.activity.finish();
            return;
         case -2:
            // The submit button is made clickable again so the user can retry.
            this.activity.submitButton.setClickable(true);
            ToastUtils.show(this.activity.getApplicationContext(), R.string.login_ueser_check_net);
            this.activity.loadingDialog.dismiss();
            return;
         default:
            return;
         }
      default:
         break;
      }
   }
}
