/*
 * Plain holder that pairs a row view with its position and id.
 */
package com.quarivo.f2c.view;

import android.view.View;

class ListItemHolder
{
	public View view;
	public int position;
	public long id;
}
