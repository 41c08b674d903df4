/*
 * Shows the user's own posts, likes and replies as three fragments, one at a time, in
 * R.id.fragment_container. onCreate builds all three once and opens the posts fragment. Tab clicks
 * go to CircleDynamicsTabListener, which is given this activity and can call showTab. Title-bar
 * actions go to CircleDynamicsTopBarListener.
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
import com.quarivo.f2c.fragment.MyPostFragment;
import com.quarivo.f2c.fragment.MyPraiseFragment;
import com.quarivo.f2c.fragment.ReplyAllFragment;
import com.quarivo.f2c.view.TitleBar;

/**
 * 我的-圈圈(我发出去的) 我的帖子,我的点赞,评论我的
 */
public class CircleDynamicsActivity extends FragmentActivity {
	private final int tabPostIndex = 0;
	private final int tabPraiseIndex = 1;
	private final int tabReplyIndex = 2;

	/**
	 * 当前选择的选卡面
	 */
	int currentTab = -1;

	RadioButton tabPost;
	RadioButton tabPraise;
	RadioButton tabReply;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private MyPostFragment postFragment;
	private MyPraiseFragment praiseFragment;
	private ReplyAllFragment replyFragment;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.community_activity_layout);
		initTabs();

		// Each fragment is created once and reused, so returning to a tab shows the same instance.
		postFragment = new MyPostFragment();
		praiseFragment = new MyPraiseFragment();
		replyFragment = new ReplyAllFragment();
		showTab(0);
		currentTab = tabPostIndex;
	}

	/**
	 * Each call replaces whatever is in the container with one fragment, in its own committed
	 * transaction. An index outside 0 to 2 falls back to the posts fragment. currentTab is not
	 * updated here.
	 */
	void showTab(int index) {
		Fragment f = postFragment;
		switch (index) {
		case tabPostIndex:
			f = postFragment;
			break;
		case tabPraiseIndex:
			f = praiseFragment;
			break;
		case tabReplyIndex:
			f = replyFragment;
		}
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.fragment_container, f);
		fragmentTransaction.commit();
	}

	private void initTabs() {
		initTitleBar();

		tabPost = (RadioButton) findViewById(R.id.tab_post);
		tabPraise = (RadioButton) findViewById(R.id.tab_praise);
		tabReply = (RadioButton) findViewById(R.id.tab_reply);

		tabPost.setOnClickListener(tabClickListener);
		tabPraise.setOnClickListener(tabClickListener);
		tabReply.setOnClickListener(tabClickListener);
	}

	private void initTitleBar() {
		TitleBar bar = (TitleBar) findViewById(R.id.my_community_title);
		bar.setTitleText(R.string.title_my_community).setRightVisible(false)
				.setOnActionListener(new CircleDynamicsTopBarListener(this));
	}

	/**
	 * The field initializer runs before onCreate, so the listener already exists when initTabs
	 * attaches it.
	 */
	private View.OnClickListener tabClickListener = new CircleDynamicsTabListener(this);
}
