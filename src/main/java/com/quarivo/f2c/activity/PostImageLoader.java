/*
 * Loads carousel images for the post adapter by passing each URL and view to ImageLoaderHelper
 * with the detail screen's display options and no listener.
 */
package com.quarivo.f2c.activity;

import android.widget.ImageView;

import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.ImageLoader;

class PostImageLoader
  implements ImageLoader
{
  final CommunityPostAdapter adapter;
  
  PostImageLoader(CommunityPostAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void load(String url, ImageView imageView)
  {
    ImageLoaderHelper.displayInternal(url, imageView, this.adapter.detail.displayOptions, null);
  }
}
