/*
 * Callback for a server request whose outcome is shown in the chat as a local notification
 * message. The action string picks the branch, and only "gu" has handling here. The two texts are
 * the notices sent for user statuses 0 and -1. A null response or null result is ignored.
 */
package com.quarivo.f2c.activity;

import android.content.SharedPreferences;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.imsdkjni.IMSDKJni;

import org.json.JSONObject;

class ReqStatusCallback implements RequestListener {
    final MessageActivity activity;

    /**
     * The request action that decides which branch of onRequest runs.
     */
    final String action;

    /**
     * Notice text for a user status of 0. The next field is the notice for -1.
     */
    final String zeroResultText;
    final String minusOneResultText;

    ReqStatusCallback(MessageActivity activity, String action, String zeroResultText, String minusOneResultText) {
        this.activity = activity;
        this.action = action;
        this.zeroResultText = zeroResultText;
        this.minusOneResultText = minusOneResultText;
    }

    @Override
    public void onRequest(RequestParams reponse) {
        if (reponse != null && reponse.result != null) {
            // The result is taken to be an Extra, and its json may be null.
            JSONObject data = ((Extra) reponse.result).json;
            if (action.equals("gu")) {
                // Resources are fetched only once and kept on the activity.
                if (activity.resources == null)
                    activity.resources = activity.getResources();
                if (data != null) {
                    // optInt gives 0 for a missing key. So a body with status 200 and no "data"
                    // key is handled as user status 0 and sends zeroResultText.
                    int resultStatus = data.optInt("status");
                    int userStatus = data.optInt("data");
                    switch (resultStatus) {
                        case 200:
                            // On status 200 the request time is stored under "reqlasttime".
                            // commit() writes synchronously, before any notice is sent.
                            SharedPreferences.Editor editor = activity.prefs.edit();
                            editor.putLong("reqlasttime", System.currentTimeMillis());
                            editor.commit();
                            // Only -1 and 0 produce a notice. Any other user status, and any
                            // non-200 status, only records the time or does nothing.
                            switch (userStatus) {
                                case -1:
                                    activity.sendContent(minusOneResultText, 4, IMSDKJni.KindType.KT_NOTIFICATION.value());
                                    break;
                                case 0:
                                    activity.sendContent(zeroResultText, 4, IMSDKJni.KindType.KT_NOTIFICATION.value());
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // A missing JSON body is reported to the user as a user-info error notice, of
                    // the same type 4, notification kind.
                    activity.sendContent(activity.resources.getString(R.string.get_user_info_error), 4, IMSDKJni.KindType.KT_NOTIFICATION.value());
                }
            } else if (action.equals("st")) {
            }
        }
    }
}
