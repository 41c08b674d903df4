/*
 * Handles taps on the post detail screen by first closing every open panel, then routing on the
 * tapped view. A view tagged with an Integer is a reply row, and the tag indexes host.replyList.
 * An untagged view is dispatched on its resource id.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ProductSpec;

class ActionClickListener implements View.OnClickListener {
    final CommunityPostDetail host;

    ActionClickListener(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.hideAllPanels();
        Integer postion = (Integer) v.getTag();
        if (postion != null) {
            // Entries whose type is 1 get no reply menu from this listener. Every other entry
            // opens the reply menu for its index.
            if (((ProductSpec) host.replyList.get(postion)).type != 1) {
                host.showReplyMenu(postion);
            }
        } else {
            switch (v.getId()) {
                case R.id.layout_side:
                    // The result of this login launch comes back to the host under request code
                    // 500.
                    host.startActivityForResult(new Intent(host, LoginActivity.class), 500);
                    break;
                case R.id.act_cover:
                    host.showAddMenu();
                    break;
                default:
                    break;
            }
        }
    }
}
