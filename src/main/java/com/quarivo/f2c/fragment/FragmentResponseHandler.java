/*
 * Handles the JSON response of a request made by ProductBaseInfoFragment2, and every outcome
 * closes its loading dialog. On success it scans the headers for x-code. A value of -11 for the
 * current user clears stored user info and broadcasts RELOGIN. A value of -12 logs in again,
 * through a stored OPENID or through the saved name and password. If no header ends the handling
 * early, the fragment is told the login is verified and user info is reloaded.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ThirdSourceApi;
import com.quarivo.f2c.widget.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class FragmentResponseHandler extends JsonResponseHandler {
    final ProductBaseInfoFragment2 fragment;

    FragmentResponseHandler(ProductBaseInfoFragment2 productbaseinfofragment2) {
        this.fragment = productbaseinfofragment2;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // A plain failure also shows a toast with a fixed message id, while a failure with a body
        // only closes the dialog.
        ToastUtils.show(fragment.activity, 2131493835);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithBody(Throwable throwable, JSONObject jsonobject) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int i, Header aheader[], JSONObject jsonobject) {
        fragment.loadingDialog.dismiss();
        int j = aheader.length;
        for (int k = 0; k < j; k++) {
            Header header = aheader[k];
            // Only x-code headers are acted on. A -11 for the current user or any -12 returns at
            // once, so later headers and the success path are skipped.
            if (header.getName().equals("x-code")) {
                if (header.getValue().equals("-11")) {
                    // If requestId does not belong to the current user, a -11 is ignored and the
                    // scan goes on to the next header.
                    if (LoginManager.isCurrentUser(fragment.requestId)) {
                        // User info is cleared and RELOGIN broadcast only while a positive CMS
                        // user id is stored; the method returns either way.
                        if (this != null && PreferenceStore.getCmsUserId() > 0) {
                            PreferenceStore.clearUserInfo();
                            fragment.getActivity().sendBroadcast(new Intent("RELOGIN"));
                        }
                        return;
                    }
                } else if (header.getValue().equals(String.valueOf(-12))) {
                    // A non-empty OPENID re-authenticates through ThirdSourceApi with the
                    // fragment's shareListener. Otherwise the saved user name and password are
                    // replayed through LoginManager with an empty last argument.
                    String s = PreferenceStore.getUserPrefs().getString("OPENID", "");
                    if (!TextUtils.isEmpty(s)) {
                        ThirdSourceApi.request(s, fragment.shareListener);
                        return;
                    }
                    CredentialStore credentialstore = CredentialStore.getInstance();
                    NameAndPassword nameandpassword = credentialstore.load();
                    LoginManager loginmanager = LoginManager.getInstance();
                    Context context = fragment.activity.getApplicationContext();
                    String s1 = nameandpassword.getUserName();
                    String s2 = nameandpassword.getPassword();
                    loginmanager.login(context, s1, s2, "");
                    return;
                }
            }
        }

        // Reached when no x-code header returned early, e.g. with no headers, an x-code of 0, or a
        // -11 for another user.
        fragment.onLoginVerified();
        UserInfoLoader.loadUserInfo(fragment.activity);
    }
    
}
