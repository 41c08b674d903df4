/*
 * Confirms removal of one picture. Choice 0 removes the image at the stored position and redraws
 * the grid, and any other choice only closes the dialog.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommunityPostDetail host;
    /**
     * Index into the host's image list, fixed when the dialog is built.
     */
    final int position;

    DeleteConfirmListener(CommunityPostDetail host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                dialog.cancel();
                host.removeImage(position);
                host.updateImageGrid();
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
