/*
 * Passes the activity of the second fragment argument to BaseItemAdapter as context and keeps the
 * first as owner.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.adapter.BaseItemAdapter;

/**
 * 个人主页列表适配器
 * @ClassName MyhomeAdapter
 */
class MyhomeAdapter extends BaseItemAdapter {
	
	final MyhomeFragment1 owner;
	
	public MyhomeAdapter(MyhomeFragment1 f, BaseFragment context) {
		super(context.getActivity());
		owner = f;
	}
	
}
