/*
 * Handles a two-item dialog, and every branch cancels the dialog first. Item 0 drops the current
 * selection by emptying upSeriesId, hides goodsCard and redraws the image grid. Item 1 opens
 * LikeMerchandise to choose again.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class ChoiceDialogListener implements DialogInterface.OnClickListener {
    final CommunityPostDetail host;

    ChoiceDialogListener(CommunityPostDetail host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                dialog.cancel();
                host.updateSendButton();
                // ImageUploadTask passes upSeriesId to sendReply, so emptying it here keeps the
                // dropped selection out of the next reply sent that way.
                host.upSeriesId = "";
                host.goodsCard.setVisibility(View.GONE);
                host.updateImageGrid();
                break;
            case 1:
                dialog.cancel();
                Intent intent = new Intent(host, LikeMerchandise.class);
                // from_flag 1 and request code 4 mark this launch so its result can be told apart.
                intent.putExtra("from_flag", 1);
                host.startActivityForResult(intent, 4);
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
