/*
 * Hosts two favorites tabs, ring and community, in one container and switches them with fragment
 * replace transactions. Both fragments are created once in onCreate and reused on every switch.
 * The two radio buttons share one click listener that receives this activity, and currentTab
 * records which tab is shown. Pausing the screen stops the shared audio player if it is playing.
 */
package com.quarivo.f2c.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.fragment.FavCommunityFragment;
import com.quarivo.f2c.fragment.FavRingFragment;
import com.quarivo.f2c.view.TitleBar;

/**
 * 我的收藏类
 */

public class FavoritesActivity extends FragmentActivity {
	RadioButton tabRing;
	RadioButton tabCommunity;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	/** 环区fragment **/
	private FavRingFragment ringFragment;
	/** 社区fragment **/
	private FavCommunityFragment communityFragment;
	//环区tab
	private final int RING_TAB = 0;
	//社区tab
	private final int COMMUNITY_TAB = 1;

	/**
	 * Stays -1 until onCreate shows the ring tab; package-visible so the tab listener holding this
	 * activity can read and update it.
	 */
	int currentTab = -1;

	private View.OnClickListener tabClickListener = new FavoritesTabClickListener(this);


	/**
	 * 切换到具体的tab
	 */
	void showTab(int tabIndex) {
		// Any index other than the two tab constants falls back to the ring fragment, so
		// showTab(5) shows ring.
		Fragment fragment = ringFragment;
		switch (tabIndex) {
			case RING_TAB:
				fragment = ringFragment;
				break;
			case COMMUNITY_TAB:
				fragment = communityFragment;
				break;
			default:
				fragment = ringFragment;
		}
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// Replace removes whatever fragment the container holds, so only one tab's fragment is
		// attached at a time.
		fragmentTransaction.replace(R.id.ct_card_container, fragment);
		//提交fragment事务
		fragmentTransaction.commit();
	}

	private void initViews() {
		initTitleBar();
		tabRing = (RadioButton) findViewById(R.id.rb_favorite_ring);
		tabCommunity = (RadioButton) findViewById(R.id.rb_favorite_community);
		tabRing.setOnClickListener(tabClickListener);
		tabCommunity.setOnClickListener(tabClickListener);
	}

	private void initTitleBar() {
		((TitleBar) findViewById(R.id.rl_title)).setTitle(R.string.myfavorite).setBackVisible(false).setOnActionListener(new FavoritesFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorites);
		initViews();
		// Both fragments must exist before showTab runs, because it reads these fields.
		ringFragment = new FavRingFragment();
		communityFragment = new FavCommunityFragment();
		//默认显示环区
		showTab(RING_TAB);
		currentTab = RING_TAB;
	}


	@Override
	public void onPause() {
		// Playback on the shared AudioPlayer singleton is stopped before the activity pauses.
		if(AudioPlayer.getInstance().isPlaying()){
			AudioPlayer.getInstance().stop();
		}
		super.onPause();
	}
}
