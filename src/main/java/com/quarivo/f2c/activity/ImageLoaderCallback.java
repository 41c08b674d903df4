/*
 * Adapts ImageLoaderHelper to the ImageLoader interface, so a view can load any URL into an
 * ImageView with the host's shared displayOptions and a null fourth argument.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.ImageLoader;

class ImageLoaderCallback implements ImageLoader {
    final CommunityPostDetail host;

    ImageLoaderCallback(CommunityPostDetail host) {
        this.host = host;
    }

    @Override
    public void load(String url, ImageView image) {
        ImageLoaderHelper.displayInternal(url, image, host.displayOptions, null);
    }
}
