/*
 * Interface an adapter calls on each card view. bindWithAdapter also passes an image mode and the
 * adapter itself, while bindData passes only the data, loader and click listener.
 */
package com.quarivo.f2c.view;

import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

/**
 * A card view in a list: bound to its data, its images dropped when it scrolls away and loaded
 * again when it comes back, and released when the list goes.
 */
public interface CardCallbacks {

	public void bindWithAdapter(int imageMode, Object data, ImageLoader loader,
			OnClickListener listener, BaseAdapter adapter);

	public void bindData(Object data, ImageLoader loader, OnClickListener listener);

	public void reloadImages();

	public void recycleViews();

	public void restoreImages();

	public void release();
}
