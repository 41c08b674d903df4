/*
 * Handles the server reply to a favorite toggle on the post detail page. For a status code of zero
 * or above, it flips page.post.collected and mirrors the new state into initialCollection,
 * isCancelled, the button drawable and a toast, then reports through HomePageHelper.updateStatus.
 * A negative code shows the server's desc text instead.
 */
package com.quarivo.f2c.activity;

import org.json.JSONObject;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.widget.ToastUtils;

class FavoriteCallback implements RequestListener {
    final CommunityPostDetail page;

    FavoriteCallback(CommunityPostDetail arg0) {
        page = arg0;
    }

    public void onRequest(RequestParams params) {
        // A null result, or a reply with no status object, changes nothing and shows nothing.
        if (params.result != null) {
            JSONObject obj = ((Extra) params.result).json;
            if (obj.has("status")) {
                JSONObject status = obj.optJSONObject("status");
                int code = status.optInt("code");
                if (code >= 0) {
                    // The branch follows the state from before the request, so a collected post
                    // becomes uncollected and the reverse. Both branches pass 0 to updateStatus,
                    // with the tid parsed by Integer.valueOf, so a non-numeric tid throws
                    // NumberFormatException.
                    if (page.post.collected) {
                        page.post.collected = false;
                        page.initialCollection = false;
                        page.isCancelled = true;
                        ToastUtils.show(page, R.string.add_favorite);
                        page.favoriteButton.setBackgroundResource(R.drawable.reply_praise_n);
                        HomePageHelper.updateStatus(Integer.valueOf(page.post.tid), 0);
                    } else {
                        page.post.collected = true;
                        page.initialCollection = true;
                        page.isCancelled = false;
                        ToastUtils.show(page, R.string.post_detail_collection_success);
                        page.favoriteButton.setBackgroundResource(R.drawable.reply_praise_r);
                        HomePageHelper.updateStatus(Integer.valueOf(page.post.tid), 0);
                    }
                } else {
                    String message = status.optString("desc");
                    ToastUtils.show(page, message);
                }
            }
        }
    }
}
