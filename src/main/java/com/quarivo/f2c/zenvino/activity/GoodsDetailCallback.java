/*
 * Handles GoodsShowActivity responses chosen by tag: follow, unfollow, goods detail and comment
 * list. Follow and unfollow flip detail.myWant and restyle the buy button. The detail response
 * sets up the attribute selector, makes the first goods entry current and refreshes views and
 * price. The comment response shows the count and the first comment. Null params shows the timeout
 * toast, and other tags are ignored.
 */
package com.quarivo.f2c.zenvino.activity;

import org.json.JSONObject;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.chat.RemoteApi;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.widget.ToastUtils;

class GoodsDetailCallback implements RequestListener {
    final GoodsShowActivity activity;
    
    GoodsDetailCallback(GoodsShowActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRequest(RequestParams params) {
        if (params != null) {
            if (params.tag == RequestType.FOLLOW_GOODS) {
                // Follow and unfollow cast the result; a null result shows the generic error
                // toast.
                Extra extra = (Extra) params.result;
                if (extra == null) {
                    ToastUtils.showToastById(activity, R.string.reset_timeout);
                    return;
                }
                JSONObject json = extra.json;

                // optInt defaults to -1, so a missing code, or one equal to -1, leaves the follow
                // state and button unchanged.
                if ((json != null) && (json.optInt("code", -1) != -1)) {
                    activity.detail.myWant = true;
                    // Followed state uses dark grey text; the unfollow branch restores red text
                    // and the add-to-favorite label.
                    activity.buyButton.setTextColor(0xff444444);
                    activity.buyButton.setText(R.string.goods_followed_text);
                }
            } else if (params.tag == RequestType.UNFOLLOW_GOODS) {
                Extra extra = (Extra) params.result;
                if (extra == null) {
                    ToastUtils.showToastById(activity, R.string.reset_timeout);
                    return;
                }
                JSONObject json = extra.json;

                if ((json != null) && (json.optInt("code", -1) != -1)) {
                    activity.detail.myWant = false;
                    activity.buyButton.setTextColor(0xffd90000);
                    activity.buyButton.setText(R.string.add_to_favorite_text);
                }
            } else if (params.tag == RequestType.GOODS_DETAIL) {
                activity.detail = (GoodsDetail) params.result;

                // Setup needs a non-empty goods list because the current goods is taken from index
                // 0. A detail with no goods changes nothing and shows no toast, while a null
                // detail shows the timeout toast.
                if ((activity.detail != null) && 
                (activity.detail.goods != null) && 
                (activity.detail.goods.size() > 0)) {
                    activity.attrSelector.setLimit(activity.detail.restrictions);
                    activity.attrSelector.setItems(activity.detail.goods);
                    activity.currentGoods = (GoodsInfo) activity.detail.goods.get(0);
                    // The detail's attrId is copied onto the chosen goods before it is passed on
                    // and shown.
                    activity.currentGoods.attrId = activity.detail.attrId;
                    // Passes the goods to RemoteApi with a URL made of sourceUrl followed by the
                    // goods code, under "SP_GoodsDetail".
                    RemoteApi.submitOrderDetail(activity.getApplicationContext(), "",
                            activity.sourceUrl + activity.currentGoods.code,
                            "SP_GoodsDetail", activity.currentGoods, null);
                    activity.updateViews();
                    activity.refreshPrice();
                } else if (activity.detail == null)
                    ToastUtils.showToastById(activity, R.string.reset_timeout);
            } else if (params.tag == RequestType.COMMENT_LIST) {
                // The count shown comes from the request's size parameter, not from the returned
                // list, of which only the first comment is displayed.
                activity.commentSize = (Integer) params.getParam("size");

                ItemList list = (ItemList) params.result;
                if ((list != null) && (list.size() > 0)) {
                    activity.commentCountView.setText(String.format(activity.commentsText, activity.commentSize));
                    
                    Comment comment = (Comment) list.get(0);
                    activity.commentContentView.setText(comment.content);
                    activity.commentTimeView.setText(ExpressionUtil.createExpressionText(activity, comment.commTime));
                    ImageLoaderHelper.displayAlt(comment.faceUrl, activity.commentImage);
                    
                    // A null or empty list leaves both the no-comment view and the comment layout
                    // as they were.
                    activity.noCommentView.setVisibility(View.GONE);
                    activity.commentLayout.setVisibility(View.VISIBLE);
                    // Taps on the comment block go to the activity itself, and they are wired only
                    // once a comment is shown.
                    activity.commentLayout.setOnClickListener(activity);
                }
            }
        } else {
            ToastUtils.showToastById(activity, R.string.reset_timeout);
        }
    }
}
