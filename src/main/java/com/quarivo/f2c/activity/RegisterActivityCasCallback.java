/*
 * Turns the registration server's JSON replies into what-1 messages on the registration screen's
 * handler, with the outcome coded in arg1: -2 for a failed request, -3 with the returned user name
 * on success, and -4 with the server's message on a rejection. Every path first checks that the
 * loading dialog is still showing, so a reply that arrives after the dialog has closed is dropped.
 * The returned id is written to the screen's pendingText before the success message is posted, so
 * the handler can read it.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.quarivo.f2c.http.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterActivityCasCallback extends JsonResponseHandler {
   final RegisterActivityCas activity;

   RegisterActivityCasCallback(RegisterActivityCas activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(Throwable error) {
      // Sends the no-body failure through the two-argument form with a null body, so both failure
      // paths share the dialog check.
      this.onFailure(error, (JSONObject)null);
   }

   @Override
   public void onFailure(Throwable error, JSONObject response) {
      if(this.activity.loadingDialog.isShowing()) {
         Message message = this.activity.messageHandler.obtainMessage(1);
         message.arg1 = -2;
         this.activity.messageHandler.sendMessage(message);
         super.onFailure(error, response);
      }
   }

   @Override
   public void onSuccess(JSONObject response) {
      if(this.activity.loadingDialog.isShowing()) {
         try {
            String resultCode = response.optString("resultCode");
            boolean success = response.optBoolean("success");
            // Success needs both a resultCode equal to the text "1" and success true; anything
            // else goes to the -4 branch, including a missing resultCode, which optString turns
            // into an empty string.
            if(resultCode.equals(String.valueOf(1)) && success) {
               // getJSONObject throws JSONException when the key is missing or isn't an object,
               // which lands in the catch below.
               JSONObject map = response.getJSONObject("map");
               if(map != null) {
                  JSONObject value = map.getJSONObject("value");
                  this.activity.pendingText = value.optString("id");
                  String userName = value.optString("userName");
                  if(this.activity.pendingText != null) {
                     Message message = this.activity.messageHandler.obtainMessage(1);
                     message.arg1 = -3;
                     Bundle data = new Bundle();
                     data.putString("userNameFu", userName);
                     message.setData(data);
                     this.activity.messageHandler.sendMessage(message);
                  }
               } else {
                  Log.i("RegisterActivityCas", "服务器map返回为空");
               }
            } else {
               // The -4 message carries the server's msg text under msgStr for display.
               Message message = this.activity.messageHandler.obtainMessage(1);
               message.arg1 = -4;
               String msg = response.optString("msg");
               Bundle data = new Bundle();
               data.putString("msgStr", msg);
               message.setData(data);
               this.activity.messageHandler.sendMessage(message);
            }
         } catch (JSONException e) {
            // On a parse error only a stack trace is printed; no message is posted, so the loading
            // dialog is left showing.
            e.printStackTrace();
         }
      }
   }
}
