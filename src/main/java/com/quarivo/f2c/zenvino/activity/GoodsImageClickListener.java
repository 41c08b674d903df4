/*
 * Opens BigPicActivity1 on all goods images, starting at the image pager's current page.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

class GoodsImageClickListener implements View.OnClickListener {
    final GoodsShowActivity activity;
    
    GoodsImageClickListener(GoodsShowActivity activity) {
        this.activity = activity;
    }
    
    private String[] buildImageUrls() {
        String[] source = activity.detail.images;
        String[] target = new String[source.length];
        
        for (int n = 0, nCount = target.length; n < nCount; ++n) {
            String url = source[n];
            // Each entry pairs the full URL with the same URL minus its last eight characters,
            // joined by ';', e.g. a 20-character URL becomes itself, ';' and its first 12
            // characters; a URL shorter than eight characters throws.
            target[n] = String.format("%s;%s", url, url.substring(0, url.length() - 8));
        }
        
        return target;
    }
    
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BigPicActivity1.class);

        intent.putExtra("image_list", buildImageUrls());
        intent.putExtra("select_pos", activity.imagePager.getCurrentItem());
        activity.startActivity(intent);
    }
}
