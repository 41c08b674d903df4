/*
 * Applies a freshly loaded Post to the detail screen. It calls deleteComment with the old moment's
 * id, replaces the moment, and creates or updates the title-bar action so its text offers cancel
 * or add favorite. It then refreshes the header and loads comments from 0. A null result changes
 * nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.view.TitleBarAction;

class GraphicStateDetailCallback implements RequestListener {
    final GraphicStateRecover recover;

    GraphicStateDetailCallback(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result == null) {
            return;
        }

        // This uses the id of the moment held before the replacement on the next line; swapping
        // the two steps would pass the new moment's id.
        recover.deleteComment(recover.moment.id);
        recover.moment = (Post) params.result;
        // The action is built once with id 1, and later loads only change its text, reusing the
        // same object.
        if (recover.actionItem == null) {
            if (recover.moment.isFavorite) {
                recover.actionItem = new TitleBarAction(
                        1, R.string.favorite_cancel_btn, 0
                );
            } else {
                recover.actionItem = new TitleBarAction(
                        1, R.string.favorite_add_btn, 0
                );
            }
        } else {
            if (recover.moment.isFavorite) {
                recover.actionItem.textResId = R.string.favorite_cancel_btn;
            } else {
                recover.actionItem.textResId = R.string.favorite_add_btn;
            }
        }

        recover.refreshHeader();
        recover.loadComments(0);
    }
}
