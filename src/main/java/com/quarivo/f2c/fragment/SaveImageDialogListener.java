/*
 * Handles the two entries of the image menu. Entry 0 saves the shown image on a new thread running
 * SaveBitmapRunnable while a loading dialog is shown, and completion arrives as message 4 on the
 * fragment's messageHandler. Entry 1 forwards the full image URL, with the bitmap's size, to a
 * contacts screen. Forwarding needs a signed-in user.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.quarivo.f2c.activity.ContactsInfoActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.im.util.MessageBuilder;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
    final ImageDetailFragment fragment;
    final Context context;

    SaveImageDialogListener(ImageDetailFragment fragment, Context context){
        this.fragment = fragment;
        this.context = context;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                dialog.dismiss();
                // A single timestamp feeds both filePath and the runnable. The name passed to
                // scanFile is therefore the one the runnable writes: t formatted as yyMMddHHmmss
                // plus ".jpg".
                long t = System.currentTimeMillis();
                String filePath = FileUtils2.getExternalStoragePath() + FileUtils2.imageDir + StringUtils.formatDate("yyMMddHHmmss", t) + ".jpg";
                new Thread(new SaveBitmapRunnable(this, t)).start();
                if (fragment.loadingDialog == null) {
                    fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
                    fragment.loadingDialog.setCanceledOnTouchOutside(false);
                }
                fragment.loadingDialog.show();
                fragment.scanFile(filePath);
                return;
            case 1:
                dialog.dismiss();
                // A negative CMS user id opens LoginActivity instead of forwarding.
                if (PreferenceStore.getCmsUserId() < 0) {
                    fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
                    return;
                }
                Bitmap bm = ((BitmapDrawable) fragment.photoView.getDrawable()).getBitmap();
                // Forwarding needs a non-empty urls[1] and a bitmap. Without either, the menu just
                // closes.
                if (TextUtils.isEmpty(fragment.urls[1]) || bm == null) {
                    return;
                }
                List messages = new ArrayList<>();
                // The message carries the bitmap's pixel width and height alongside the URL.
                messages.add(MessageBuilder.createMessage(fragment.urls[1], bm.getWidth(), bm.getHeight()));
                Intent intent = ContactsInfoActivity.createForwardIntent(context, messages, false, 10);
                fragment.startActivity(intent);
                return;
            default:
        }
    }
}
