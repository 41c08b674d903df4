/*
 * Opens BigPicActivity1 on click. It passes the fragment's getSkuIds list as image_list and the
 * view pager's current page index as select_pos.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

class OpenBigPicListener implements View.OnClickListener {
	final ProductBaseInfoFragment1 fragment;
	
	OpenBigPicListener(ProductBaseInfoFragment1 productbaseinfofragment1) {
		super();
		this.fragment = productbaseinfofragment1;
	}

	@Override
	public void onClick(View arg0) {
		Intent i = new Intent(fragment.activity, BigPicActivity1.class);
		i.putExtra("image_list", fragment.getSkuIds());
		i.putExtra("select_pos", fragment.viewPager.getCurrentItem());
		fragment.activity.startActivity(i);
	}
}
