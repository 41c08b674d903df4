/*
 * Home page variant of ProductListAdapter, built from the fragment's activity, that shows no
 * footer: inflateFooter returns null and bindCounters does nothing.
 */
package com.quarivo.f2c.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.quarivo.f2c.fragment.HomePageFragment;
import com.quarivo.f2c.mould.types.Post;

public class HomePageAdapter extends ProductListAdapter {

	public HomePageAdapter(HomePageFragment fragment) {
		super(fragment.getActivity());
	}

	@Override
	protected View inflateFooter(Post post, ViewGroup container) {
		return null;
	}

	@Override
	protected void bindCounters(View footer, Post post) {
	}

}
