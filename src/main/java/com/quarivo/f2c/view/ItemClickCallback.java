/*
 * Callback that receives a clicked row's view, position and id.
 */
package com.quarivo.f2c.view;

import android.view.View;

public interface ItemClickCallback {
	public void onItemClick(View view, int position, long id);
}
