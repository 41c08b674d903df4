/*
 * Supplies AlbumPreviewActivity's pager with one AlbumPreviewFragment per page, built on demand
 * from the activity's imagePaths entry at that position.
 */
package com.quarivo.f2c.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quarivo.f2c.fragment.AlbumPreviewFragment;

class AlbumPreviewPagerAdapter extends FragmentStatePagerAdapter {

	final AlbumPreviewActivity activity;
	/**
	 * The page count is fixed when the adapter is built. It must not exceed the size of
	 * imagePaths, since getItem indexes that list by position.
	 */
	private final int count;

	public AlbumPreviewPagerAdapter(AlbumPreviewActivity activity, FragmentManager fm, int count) {
		super(fm);
		this.activity = activity;
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		return AlbumPreviewFragment.newInstance(activity.imagePaths.get(position));
	}

	@Override
	public int getCount() {
		return count;
	}
}
