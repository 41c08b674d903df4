/*
 * Handles the account lookup for a password reset. When the reply has a data object with a
 * non-empty mobile, it starts ResetPasswordActivity1 for a result, passing the phone, id, user
 * name and title. Otherwise it shows nameError. The loading dialog is dismissed on every path,
 * including through the finally block.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordRequestCallback extends JsonResponseHandler {
  final ResetPasswordActivity activity;
  /**
   * Kept as a field, so it holds the last looked-up number between replies.
   */
  String mobile = "";
  
  ResetPasswordRequestCallback(ResetPasswordActivity activity) {
    this.activity = activity;
  }
  
  @Override
    public void onFailure(Throwable e) {
      ToastUtils.show(activity, R.string.error_dialog_reason_network);
      activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
      // A failure that carries an error body is shown as the name error, not a network toast.
      // nameError keeps whatever text it already had.
      activity.nameError.setVisibility(View.VISIBLE);  
      activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject data = response.getJSONObject("data");
            // The inner try lets a missing mobile or id show the reset-password error text. A
            // missing data object only reveals nameError with its current text.
            try{
              mobile = data.getString("mobile");
              
              if(!TextUtils.isEmpty(mobile)){
                Intent intent = new Intent(activity, ResetPasswordActivity1.class);
                intent.putExtra("reset_phonenum", mobile);
                // id uses getString, so a missing id throws into the inner catch even after mobile
                // was found. userName uses optString and may be empty.
                intent.putExtra("reset_userid", data.getString("id"));
                intent.putExtra("reset_username", data.optString("userName"));
                intent.putExtra("title_text", activity.titleTextRes);
                activity.startActivityForResult(intent, 0);
              } else {
                activity.nameError.setText(R.string.activity_activataccount_user_reset_pwd_error_text);
                activity.nameError.setVisibility(View.VISIBLE); 
              }
            }catch (JSONException e) {
              e.printStackTrace();
              activity.nameError.setText(R.string.activity_activataccount_user_reset_pwd_error_text);
              activity.nameError.setVisibility(View.VISIBLE); 
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            activity.nameError.setVisibility(View.VISIBLE); 
        }finally {
            activity.loadingDialog.dismiss();
        }
    }
}
