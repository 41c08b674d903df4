/*
 * Reads the punish flag from a server reply into page.isBanned, then posts message 100 to the
 * page's handler so the reply list loads next.
 */
package com.quarivo.f2c.activity;

import android.os.Message;

import org.json.JSONObject;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class PunishStatusCallback implements RequestListener {
    final CommunityPostDetail page;

    PunishStatusCallback(CommunityPostDetail arg0) {
        page = arg0;
    }

    public void onRequest(RequestParams params) {
        // A null result fails when json is read inside the outer try, so no message is posted.
        Extra obj = (Extra) params.result;
        try {
            JSONObject tmp = obj.json;
            JSONObject data = null;
            // The flag may sit under returndata or at the top level. A "punish" value of "1" sets
            // isBanned; a missing key defaults to "0".
            if (tmp.has("returndata")) {
                data = tmp.optJSONObject("returndata");
            } else {
                data = tmp;
            }
            try {
                if (data != null) {
                    page.isBanned = data.optString("punish", "0").equals("1");
                } else {
                    page.isBanned = false;
                }
            } catch (Exception exc1) {
                exc1.printStackTrace();
            }
            // The message is still sent when reading the flag throws, because the inner catch
            // handles that.
            Message padding = new Message();
            padding.what = 100;
            page.messageHandler.sendMessage(padding);
        } catch (Exception exc2) {
            exc2.printStackTrace();
        }
    }
}
