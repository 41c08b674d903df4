/*
 * Handles two kinds of request result for the comment fragment. For PRODUCT_COMMENTS it loads the
 * first page or appends a following one, and keeps load-more on only after a full page of 20. For
 * USER_SNS_INFO it reads snsId from the response and opens the commenter's profile, or the user's
 * own home page when the ids match. For any tag, the empty view is set from the adapter count at
 * the end.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.OtherInfopage;
import com.quarivo.f2c.activity.PersonalHomePage;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.PreferenceStore;

import org.json.JSONObject;

class ProductCommentCallback implements RequestListener {
    final ProductCommentFragment owner;

    ProductCommentCallback(ProductCommentFragment productcommentfragment) {
        owner = productcommentfragment;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // The dialog is dismissed first for every tag, including failed requests.
        if (owner.loadingDialog.isShowing())
            owner.loadingDialog.dismiss();
        if (requestparams.tag == RequestType.PRODUCT_COMMENTS) {
            if (requestparams.result != null) {
                ItemList itemlist = (ItemList) requestparams.result;
                int itemCount = itemlist.size();
                // retryCount acts as the page offset: 0 replaces the list, and a value equal to
                // the current count appends to it. Any other value is dropped, so a stale or
                // repeated page adds nothing. With 20 comments shown, a response with retryCount
                // 20 is appended and one with 0 starts over.
                if (requestparams.retryCount == 0)
                    owner.adapter.setComments(itemlist);
                else if (requestparams.retryCount == owner.adapter.getCount())
                    owner.adapter.addComments(itemlist);
                if (owner.adapter.getCount() > 0) {
                    owner.emptyView.setVisibility(View.GONE);
                } else {
                    owner.emptyView.setVisibility(View.VISIBLE);
                }
                // A page shorter than 20 items is taken as the last one: the footer is hidden (8
                // is GONE) and load-more stops. A page of exactly 20 keeps both on, while a page
                // of 7 turns them off.
                owner.listView.setFooterViewVisible(itemCount < 20 ? 8 : 0);
                owner.listView.setLoadMoreEnabled(itemCount >= 20);
            } else {
                // A null result also ends paging.
                owner.listView.setFooterViewVisible(8);
                owner.listView.setLoadMoreEnabled(false);
            }
            // This runs in both branches so the list always leaves its loading state.
            owner.listView.onLoadComplete();
        } else if (requestparams.tag == RequestType.USER_SNS_INFO) {
            // The result is read as an Extra whose JSON holds a status object and a returndata
            // object.
            JSONObject jsonobject = requestparams.result != null ? ((Extra) requestparams.result).json : null;
            if (jsonobject != null) {
                JSONObject jsonobject1;
                if (jsonobject.has("status"))
                    jsonobject1 = jsonobject.optJSONObject("status");
                else
                    jsonobject1 = null;
                // parseInt throws when the code is missing or not numeric, since optString then
                // gives an empty or non-digit string. The catch logs the error and nothing opens.
                try {
                    if (jsonobject1 != null) {
                        if (Integer.parseInt(jsonobject1.optString("code")) == 0) {
                            JSONObject jsonobject2 = jsonobject
                                    .optJSONObject("returndata");
                            if (jsonobject2 != null) {

                                String ownCmsId = (new StringBuilder())
                                        .append(PreferenceStore
                                                .getCmsUserId()).toString();
                                String snsId = jsonobject2
                                        .optString("snsId");
                                // A snsId that differs from the user's own CMS id opens
                                // OtherInfopage; a matching one opens the user's own home page.
                                if (!ownCmsId.equals(snsId)) {
                                    // The profile opens only if an avatar click stored a comment.
                                    // Clearing it afterwards keeps a second response from opening
                                    // the page again.
                                    if (owner.comments != null) {
                                        Intent intent = new Intent(
                                                owner.getActivity(),
                                                OtherInfopage.class);
                                        intent.putExtra("cmsId", snsId);
                                        intent.putExtra("faceUrl",
                                                owner.comments.userInfo.headImageUrl);
                                        intent.putExtra(
                                                "name",
                                                owner.comments.userInfo
                                                        .getName());
                                        owner.comments = null;
                                        owner.startActivity(intent);
                                    }
                                } else {
                                    owner.startActivity(new Intent(
                                            owner.getActivity(),
                                            PersonalHomePage.class));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The empty-view check is repeated for every tag, so USER_SNS_INFO responses also leave it
        // matching the adapter.
        if (owner.adapter.getCount() > 0) {
            owner.emptyView.setVisibility(View.GONE);
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
