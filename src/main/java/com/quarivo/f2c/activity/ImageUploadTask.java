/*
 * Compresses each picture in host.imageItems into a new folder under the moments directory and
 * uploads the resulting jpg files. When the upload returns one result per file, it sends the reply
 * with the joined results and clears pendingUris. Failures are reported through
 * host.messageHandler, either with message what 3 or by posting UploadFailureRunnable. The
 * temporary folder is deleted on each of the method's return paths.
 */
package com.quarivo.f2c.activity;

import android.os.Message;
import android.text.TextUtils;

import com.quarivo.f2c.mould.types.ImageItem;
import com.quarivo.f2c.ui.utils.FileUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageUploadTask implements Runnable {
    final CommunityPostDetail host;

    ImageUploadTask(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void run() {
        File sdDir = FileUtils.getMomentsDir(host);
        File momentsFile = new File(
                sdDir.getPath().concat(File.separator).concat(String.valueOf(System.currentTimeMillis())));
        momentsFile.mkdir();
        String basePath = momentsFile.getPath().concat(File.separator);
        String compressPath;
        try {
            for (int i = 0; i < host.imageItems.size(); i++) {
                ImageItem imageItem = host.imageItems.get(i);
                if (!TextUtils.isEmpty(imageItem.path)) {
                    // Files are named by list index, so the item at index 2 becomes 2.jpg. Items
                    // with an empty path are skipped.
                    compressPath = basePath.concat(String.valueOf(i)).concat(".jpg");
                    FileUtils2.compressImage(imageItem.path, compressPath);
                }
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            if (host.messageHandler != null) {
                Runnable runnable = new UploadFailureRunnable(this);
                host.messageHandler.post(runnable);
            }
            FileUtils.deleteRecursively(momentsFile);
            return;
        }

        // upload images to server
        Message message = new Message();
        ArrayList<String> paths = new ArrayList<String>();
        File[] files = momentsFile.listFiles();
        String filePath;
        // Only names ending in jpg are collected, which matches the compressed outputs written
        // above.
        for (File file : files) {
            filePath = file.getPath();
            if (filePath.endsWith("jpg")) {
                paths.add(filePath);
            }
        }
        // No compressed file means there is nothing to upload, so message 3 reports the failure.
        if (paths.size() <= 0) {
            if (host.waitDialog != null && host.waitDialog.isShowing()) {
                host.waitDialog.dismiss();
            }
            message.what = 3;
            host.messageHandler.sendMessage(message);
            FileUtils.deleteRecursively(momentsFile);
            return;
        }
        List<String> result = ImageUploader.uploadImages(paths);
        // A result count equal to the file count is treated as full success. Any shortfall fails
        // the whole reply, and nothing is sent. For example, 3 files with 2 results send message
        // 3.
        if (result.size() == paths.size()) {
            String serialized = host.joinList(result);
            // The reply goes to postId with the trimmed input text, the selected @ ids, the joined
            // upload results and upSeriesId. The other arguments are empty strings.
            host.sendReply(host.postId, host.inputEditText.getText().toString().trim(),
                    "", "", host.selectedAtIds, serialized, "", "", host.upSeriesId);
            host.pendingUris.clear();
        } else {
            if (host.waitDialog != null && host.waitDialog.isShowing()) {
                host.waitDialog.dismiss();
            }
            message.what = 3;
            host.messageHandler.sendMessage(message);
        }
        FileUtils.deleteRecursively(momentsFile);
    }
}
