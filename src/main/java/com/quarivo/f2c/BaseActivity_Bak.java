/*
 * Sliding-menu activity that hides the title, places a LeftMenuFragment in the behind view and
 * configures the menu's shadow, offset, fade and full-screen swipe. Subclasses must let this
 * onCreate run first so that slidingMenu and leftMenu are set before they use them.
 */
package com.quarivo.f2c;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.quarivo.f2c.fragment.LeftMenuFragment;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity_Bak extends SlidingFragmentActivity{
	
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	
	public SlidingMenu slidingMenu = null;
	protected LeftMenuFragment leftMenu = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The behind layout has to be set before the transaction because it supplies the
		// menu_frame container that the fragment is placed into.
		setBehindContentView(R.layout.a_leftmenu);
		
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		leftMenu = new LeftMenuFragment();
		fragmentTransaction.replace(R.id.menu_frame, leftMenu);
		fragmentTransaction.commit();
	
		//configure the SlidingMenu
		slidingMenu = getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);//侧边栏阴影宽度
		slidingMenu.setShadowDrawable(R.drawable.d_drawer_shadow);
		int dimension = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
		// The horizontal margin dimension is truncated to whole pixels and used as the behind
		// offset: the strip of the above view that stays visible while the menu is open.
		slidingMenu.setBehindOffset(dimension);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
}
