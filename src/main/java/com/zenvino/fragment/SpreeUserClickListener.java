/*
 * Handles taps on the spree user list's buttons for the GlobalSpreeUserFragment, choosing the
 * action by the view id. Each case reads the tag its view was given when the row was bound: a
 * position, a Buyer or a ShoppingDetail. The taps open buyer details, follow or unfollow a buyer,
 * open an event's details, or open the reply list.
 */
package com.zenvino.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.zenvino.activity.BuyerDetailsAcitity;
import com.quarivo.f2c.zenvino.activity.ReplyListActivity;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.ShoppingDetail;
import com.quarivo.f2c.ui.utils.UserSession;

class SpreeUserClickListener implements View.OnClickListener {

    final GlobalSpreeUserFragment fragment;

    SpreeUserClickListener(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final int resId = v.getId();
        switch (resId) {
        case R.id.btn_count:
            // The position is saved in clickPosition before the details screen starts, so it is
            // still available when that screen returns with request code 1.
            fragment.clickPosition = (Integer) v.getTag();
            final Buyer buyer = fragment.users.get(fragment.clickPosition).buyer;
            final Intent buyerIntent = new Intent(
                    fragment.getActivity(), BuyerDetailsAcitity.class);
            // The Buyer goes into the intent under a fixed key, so the Buyer type has to be
            // serializable or parcelable through putExtra.
            buyerIntent.putExtra("\u4e70\u624b\u8be6\u60c5", buyer);
            fragment.startActivityForResult(buyerIntent, 1);
            break;
        case R.id.tv_username:
            final Buyer userBuyer = (Buyer) v.getTag();
            // The button style flips at once, before the request returns; buyer.checked itself is
            // not changed here.
            if (!userBuyer.checked) {
                SpreeRequests
                        .fetchForBuyer(fragment.getActivity(), String
                                .valueOf(UserSession.getCmsUserId()), userBuyer,
                                fragment.listener);
                fragment.updateTextStyle((TextView) v, true);

            } else {
                SpreeRequests.fetchBuyerByName(fragment.getActivity(),
                        String.valueOf(UserSession.getCmsUserId()), userBuyer,
                        fragment.listener);
                fragment.updateTextStyle((TextView) v, false);
            }
            break;
        case R.id.banner:
            final ShoppingDetail detail = (ShoppingDetail) v.getTag();
            final Intent intent = new Intent(
                    fragment.getActivity(), ActivitiyDetails.class);
            // Passes the fragment's count field with the event's id taken from the tagged
            // ShoppingDetail; an item without events would fail on detail.events.
            intent.putExtra("replay_num", fragment.count);
            intent.putExtra("act_id",
                    detail.events.id);
            fragment.startActivity(intent);
            break;
        case R.id.btn_hot_count:
            final Intent replyIntent = new Intent(
                    fragment.getActivity(), ReplyListActivity.class);
            // The reply list is started for a result with request code 100, which keeps it apart
            // from the buyer details' code 1.
            fragment.startActivityForResult(replyIntent, 100);
            break;
        default:
            break;
        }
    }
}
