/*
 * Lets the carousel built in CommunityDetailAdapter load each url through
 * ImageLoaderHelper.displayInternal, using the display options in the page's imageLoader field and
 * no listener.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.ImageLoader;

class ImageLoadCallback implements ImageLoader {
    final CommunityDetailAdapter adapter;

    ImageLoadCallback(CommunityDetailAdapter arg0) {
        adapter = arg0;
    }

    public void load(String url, ImageView view) {
        ImageLoaderHelper.displayInternal(url, view, adapter.page.imageLoader, null);
    }
}
