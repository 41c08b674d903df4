/*
 * Runnable that uploads the form images of SPAddActivity and then submits the activity. It saves
 * each image that needs uploading into imageDirPath, sends the list through ImageUploader, and
 * passes the joined server responses to submitActivity. A failure dismisses the progress dialog
 * and sends message 2 to activity.handler. tempDir is deleted after every attempt.
 */
package com.quarivo.f2c.zenvino.activity;

import android.os.Message;

import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.ImageUploader;

import java.util.ArrayList;
import java.util.List;

class SPAddActivityUploadTask implements Runnable{
    
    final SPAddActivity activity;
    
    SPAddActivityUploadTask(SPAddActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        Message msg = new Message();

        List<String> uploadList = new ArrayList<String>();
        // Any state other than 1 counts as not uploaded; the address image goes only when picked.
        if (activity.entranceItem.uploadState != 1) {
            activity.saveImage(true);
            uploadList.add(activity.imageDirPath.concat("activity_entrance.jpg"));
        }
        if (activity.addressItem.uploadState != 1 && activity.addressItem.path != null) {
            activity.saveImage(false);
            uploadList.add(activity.imageDirPath.concat("activity_addr.jpg"));
        }

        if (uploadList.size() > 0) {
            List<String> responseList = ImageUploader.uploadImages(uploadList);
            // A partial upload counts as a failure: two files with only one response sends message
            // 2 and submits nothing.
            if (responseList.size() == uploadList.size()) {
                /* Upload success, then submit activity. */
                String images = activity.listToString(responseList);
                activity.submitActivity(images);
            } else {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
            // tempDir is removed on success and on failure alike, after submitActivity returns.
            FileUtils.deleteRecursively(activity.tempDir);
        } else {
            // When nothing needs uploading, for example when the entrance image has state 1 and
            // there is no address path, message 2 is sent and nothing is submitted.
            msg.what = 2;
            activity.handler.sendMessage(msg);
            FileUtils.deleteRecursively(activity.tempDir);
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
