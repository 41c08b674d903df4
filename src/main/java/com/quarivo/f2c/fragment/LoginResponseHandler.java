/*
 * Handles the JSON response of a request from ProductBaseInfoFragment1, and every outcome closes
 * its loading dialog. On success an x-code header can divert the flow. A -11 for the current user
 * either broadcasts RELOGIN while the app is in the foreground or stores a logout flag in
 * preferences while it is in the background. A -12 logs in again through OPENID or the saved
 * credentials. Otherwise user info is reloaded and the cart badge is refreshed from the selector's
 * number.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarivo.f2c.http.JsonResponseHandler;
import com.quarivo.f2c.login.LoginManager;
import com.quarivo.f2c.login.UserInfoLoader;
import com.quarivo.f2c.mould.types.NameAndPassword;
import com.quarivo.f2c.ui.utils.CredentialStore;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ThirdSourceApi;
import com.quarivo.f2c.widget.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler
{

    final ProductBaseInfoFragment1 fragment;

    LoginResponseHandler(ProductBaseInfoFragment1 productbaseinfofragment1)
    {
        super();
        this.fragment = productbaseinfofragment1;
    }

    @Override
    public void onFailure(Throwable throwable)
    {
        // A plain failure also shows a toast with a fixed message id, while a failure with a body
        // only closes the dialog.
        ToastUtils.show(fragment.activity, 2131493835);
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onFailureWithBody(Throwable throwable, JSONObject jsonobject)
    {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int i, Header aheader[], JSONObject jsonobject)
    {
        fragment.loadingDialog.dismiss();
        int j = aheader.length;
        // the server reports session problems through the x-code header
        for(int k = 0; k < j; k++)
        {
            Header header = aheader[k];
            if(header.getName().equals("x-code"))
                if(header.getValue().equals("-11"))
                {
                    if(LoginManager.isCurrentUser(fragment.requestId))
                    {
                        // The editor is opened for both branches but written only in the
                        // background branch, where isbehandLogout is set to true and committed.
                        SharedPreferences.Editor editor = fragment.activity.getSharedPreferences("isbehandLogout", 0).edit();
                        // In the foreground the method returns here even when no broadcast is
                        // sent. In the background it does not return, so the scan continues and
                        // the normal success path at the end still runs.
                        if(FileUtils2.isAppInForeground(fragment.activity))
                        {
                            // RELOGIN is broadcast only while a positive CMS user id is stored.
                            if(this != null && PreferenceStore.getCmsUserId() > 0 && PreferenceStore.getCmsUserId() > -1)
                                fragment.getActivity().sendBroadcast(new Intent("RELOGIN"));
                            return;
                        } else
                        {
                            editor.putBoolean("isbehandLogout", true);
                            editor.commit();
                        }
                    }
                } else
                if(header.getValue().equals(String.valueOf(-12)))
                {
                    // A non-empty OPENID re-authenticates through ThirdSourceApi with the
                    // fragment's shareListener, and the method then returns.
                    String s1 = PreferenceStore.getUserPrefs().getString("OPENID", "");
                    if(!TextUtils.isEmpty(s1))
                    {
                        ThirdSourceApi.request(s1, fragment.shareListener);
                        return;
                    } else
                    {
                        // Without an OPENID, the saved user name and password are replayed through
                        // LoginManager with an empty last argument.
                        CredentialStore credentialstore1 = CredentialStore.getInstance();
                        NameAndPassword nameandpassword = credentialstore1.load();
                        LoginManager loginmanager = LoginManager.getInstance();
                        android.content.Context context = fragment.activity.getApplicationContext();
                        String s2 = nameandpassword.getUserName();
                        String s3 = nameandpassword.getPassword();
                        loginmanager.login(context, s2, s3, "");
                        return;
                    }
                }
        }

        // Reached when no x-code header returned early. unreadCount takes the selector's current
        // number before updateCartBadge is called, so these two steps must keep this order.
        UserInfoLoader.loadUserInfo(fragment.activity);
        fragment.unreadCount = fragment.attrSelector.getNumber();
        fragment.updateCartBadge();
    }
}
