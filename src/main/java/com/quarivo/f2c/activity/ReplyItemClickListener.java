/*
 * Handles taps on reply rows after closing every panel. A TextView tagged with a ProductSpec
 * toggles that spec's selected flag, switches its label between expanded and shrunk, and refreshes
 * the adapter. Any other view tagged with an Integer index opens the action menu for a type-1
 * entry and the reply menu for any other entry.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ProductSpec;

class ReplyItemClickListener implements View.OnClickListener {
    final CommunityPostDetail host;

    ReplyItemClickListener(CommunityPostDetail host) {
        this.host = host;
    }
    @Override
    public void onClick(View view) {
        host.hideAllPanels();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            ProductSpec spec = (ProductSpec) view.getTag();
            // A TextView without a ProductSpec tag does nothing beyond closing the panels.
            if (spec != null) {
                spec.selected = !spec.selected;
                if (spec.selected) {
                    textView.setText(R.string.text_person_expanded);
                } else {
                    textView.setText(R.string.text_person_shrink);
                }
                // notifyDataSetChanged makes the list redraw rows with the new selected state.
                host.adapter.notifyDataSetChanged();
            }
        } else {
            Integer postion = (Integer) view.getTag();
            if (postion != null) {
                if (((ProductSpec) host.replyList.get(postion)).type == 1) {
                    host.showActionMenu();
                } else {
                    host.showReplyMenu(postion);
                }
            }
        }
    }
}
