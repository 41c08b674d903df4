/*
 * Background task that sends picked images one at a time. Each item's title is used as the file
 * path.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.mould.types.MyImageItem;

import java.util.ArrayList;

class SendImagesTask implements Runnable {
    final MessageActivity activity;
    final ArrayList images;

    /**
     * @param images 要发送的图片列表
     */
    SendImagesTask(MessageActivity activity, ArrayList images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        for (int i = 0; i < images.size(); i++) {
            String dir = ((MyImageItem) images.get(i)).getTitle();
            int j = ((MyImageItem) images.get(i)).getPosition();
            try {
                // Position 0 sends as content type 1, and any other position sends as type 5. For
                // example, items at positions 0, 3 and 0 send as types 1, 5 and 1.
                if (j == 0) {
                    activity.sendMessage(dir, 1, 0, false);
                } else {
                    activity.sendMessage(dir, 5, 0, false);
                }
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
