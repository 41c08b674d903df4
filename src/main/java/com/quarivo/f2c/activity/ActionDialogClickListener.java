/*
 * Maps the choices of a two-item dialog to the host: item 0 opens the album and item 1 opens the
 * camera.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class ActionDialogClickListener implements DialogInterface.OnClickListener {
    final CommunityPostDetail host;

    ActionDialogClickListener(CommunityPostDetail host) {
        this.host = host;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped dialog item. Any other index does nothing.
        switch (which) {
            case 0:
                host.openAlbum();
                break;
            case 1:
                host.openCamera();
                break;
            default:
                break;
        }
    }
}
