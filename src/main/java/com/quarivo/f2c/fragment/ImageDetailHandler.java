/*
 * Drives ImageDetailFragment's loading UI from messages sent by GifLoadHandler, ImageLoadHandler
 * and SaveBitmapRunnable. Message 2 starts loading urls[1] into fullView behind a loading dialog.
 * Message 1 dismisses the dialog and hides the thumbnail once the full image is shown, 0 only
 * dismisses the dialog, and 4 reports a finished save. Each dismissal first checks destroyed and
 * isShowing.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.widget.ToastUtils;

class ImageDetailHandler extends Handler {
    final ImageDetailFragment fragment;

    ImageDetailHandler(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (!fragment.destroyed && fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                return;
            case 1:
                if (!fragment.destroyed && fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                fragment.thumbView.setVisibility(View.GONE);
                // Setting pending here also stops a later thumbnail callback from asking for the
                // full load again.
                fragment.pending = true;
                return;
            case 2:
                // The full load runs only for a second URL that differs from the first. With urls
                // of ["a","a"] or a single URL nothing loads, and the thumbnail stays shown.
                if (fragment.urls.length > 1 && !fragment.urls[0].equals(fragment.urls[1]) && !fragment.destroyed) {
                    // The dialog is created once and reused, the same way SaveImageDialogListener
                    // creates it.
                    if (fragment.loadingDialog == null) {
                        fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
                        fragment.loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    if (fragment != null) {
                        fragment.loadingDialog.show();
                    }
                    if (fragment.imageLoader != null) {
                        fragment.imageLoader.displayImage(fragment.urls[1], fragment.fullView, fragment.displayOptions, fragment.loadCallback);
                    }
                }
                return;
            case 4:
                if (!fragment.destroyed && fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                    fragment.loadingDialog.dismiss();
                }
                // The toast appends the same storage path and image directory that
                // SaveBitmapRunnable writes into.
                ToastUtils.show(fragment.getActivity(), "图片已保存到" + FileUtils2.getExternalStoragePath() + FileUtils2.imageDir);
                return;
            default:

        }
    }
}
