/*
 * Handles the server reply to saving a new delivery address, reading and writing
 * AddDeliveryAddressActivity's fields directly. onSuccess first scans the response headers for an
 * x-code value: -12 always starts a fresh login and stops, while -11 for the current user either
 * broadcasts RELOGIN and stops when the app is in the foreground, or stores a flag and goes on.
 * Otherwise an s value of "1" in the body sets the activity result, copies the trimmed form text
 * into the init* fields and finishes the activity; any other value or a parse error shows the
 * generic error toast. All three callbacks dismiss the activity's progress dialog.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ThirdSourceApi;
import com.quarivo.f2c.widget.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AddDeliveryAddressResponseHandler extends JsonResponseHandler {
    final AddDeliveryAddressActivity activity;

    AddDeliveryAddressResponseHandler(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Dismissed before anything else so the dialog also closes on the early returns below.
        activity.progressDialog.dismiss();

        // Headers are matched by exact, case-sensitive name; without an x-code header the loop has
        // no effect.
        for (Header header : headers) {
            if (header.getName().equals("x-code")) {
                // -11 only acts when the handler's userId is the current user; for anyone else the
                // body is processed as usual.
                if (header.getValue().equals("-11")) {
                    // 用户在其他地方登陆被踢掉
                    if (LoginManager.isCurrentUser(activity.userId)) {
                        SharedPreferences relogin = activity
                                .getSharedPreferences("isbehandLogout",
                                        Context.MODE_PRIVATE);
                        SharedPreferences.Editor reloginE = relogin.edit();
                        // The foreground case is the only path under -11 that stops processing; in
                        // the background the stored flag is all that happens and the body below is
                        // still handled.
                        if (FileUtils2.isAppInForeground(activity)) {
                            if (this != null
                                    && PreferenceStore.getCmsUserId() > 0
                                    && PreferenceStore.getCmsUserId() > -1) {
                                // RELOGIN is broadcast only when the CMS user id is positive; the
                                // return below runs either way.
                                activity.sendBroadcast(new Intent("RELOGIN"));
                            }
                            return;
                        } else {
                            // commit() writes synchronously, into a preferences file and key both
                            // named isbehandLogout.
                            reloginE.putBoolean("isbehandLogout", true);
                            reloginE.commit();
                        }
                    }
                } else if (header.getValue().equals(String.valueOf(-12))) {// 第三方登录的用户失效
                    SharedPreferences userInfosp = PreferenceStore
                            .getUserPrefs();
                    String openid = userInfosp.getString("OPENID", "");
                    if (!TextUtils.isEmpty(openid)) {// 第三方登录过
                        ThirdSourceApi.request(openid, activity);
                    } else {
                        NameAndPassword namePassword = CredentialStore
                                .getInstance().load();
                        LoginManager.getInstance().login(
                                activity.getApplicationContext(),
                                namePassword.getUserName(),
                                namePassword.getPassword(), "");
                    }
                    return;
                }
            }
        }

        try {
            // getString throws JSONException when s is absent, and the catch turns that into the
            // error toast.
            if (response.getString("s").equals("1")) {
                // activity.action is used as the result code handed back to the calling activity.
                activity.setResult(activity.action);
                ToastUtils.show(activity.getApplicationContext(), R.string.add_delivery_address_success);

                // The init* fields are set from the trimmed field text just saved, before finish()
                // closes the screen.
                activity.initConsignee = activity.etConsignee.getText().toString().trim();
                activity.initPhone = activity.etPhone.getText().toString().trim();
                activity.initZipcode = activity.etZipcode.getText().toString().trim();
                activity.initCity = activity.tvCity.getText().toString().trim();
                activity.initAddress = activity.etAddressDetail.getText().toString().trim();

                activity.finish();
            } else {
                ToastUtils.show(activity.getApplicationContext(), R.string.error_info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show(activity.getApplicationContext(), R.string.error_info);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        // A failure without a body shows the generic error toast.
        ToastUtils.show(activity.getApplicationContext(), R.string.error_info);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailureWithBody(Throwable error, JSONObject response) {
        // A failure that carries a body only closes the dialog; the body is not read and no toast
        // is shown.
        activity.progressDialog.dismiss();
    }

}
