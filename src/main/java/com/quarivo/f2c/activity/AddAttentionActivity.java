/*
 * Hosts AddAttentionFragment as the main content, with a right-hand sliding menu that holds an
 * expandable contact list. onCreate builds the menu first, then sets the main layout and adds the
 * fragment. Contact data comes in through setContacts, which builds a ContactGroupAdapter over the
 * group and child lists. Group-expand and child-click events go to separate listener classes.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ContactGroupAdapter;
import com.quarivo.f2c.fragment.AddAttentionFragment;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenu;
import com.quarivo.f2c.slidingmenu.lib.app.SlidingFragmentActivity;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;

import java.util.ArrayList;

@SuppressLint("NewApi") 
public class AddAttentionActivity extends SlidingFragmentActivity implements View.OnClickListener {
	
	private TextView titleView;
	ExpandableListView listView;
	ContactGroupAdapter adapter;
	private ArrayList groups;
	private ArrayList children;
	public int selectedGroupIndex=0;
	public int selectedChildIndex=0;
	public int defaultMode=1;
	
	private AddAttentionFragment fragment;
	
	private void setupSlidingMenu(){
	        	
        // These lookups run before setContentView, so titleView and listView must be found through
        // the behind layout content_frame.
        setBehindContentView(R.layout.content_frame);
        bindViews();
       
       
        SlidingMenu menu = getSlidingMenu();
        // The menu slides in from the right edge, and the behind offset is the strip of main
        // content left visible. Fullscreen touch mode lets a swipe anywhere open it.
        menu.setMode(SlidingMenu.RIGHT);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.bg_drop_shadow_left);
        menu.setBehindOffset((int) getResources().getDimension(
                R.dimen.slidingmenu_offset));
        menu.setFadeDegree(0.35f);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        
        titleView.setOnClickListener(this);
        listView = (ExpandableListView) this.findViewById(R.id.address_expand_list);
        // Passing null removes the default group arrow.
        listView.setGroupIndicator(null);
        listView.setOnGroupExpandListener(new AddAttentionGroupExpandListener(this));
        listView.setOnChildClickListener(new AddAttentionChildClickListener(this));

		AnimationSet set = new AnimationSet(true); 
		Animation animation = new AlphaAnimation(0.0f, 1.0f); 
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f); 
		set.addAnimation(animation); 
		
		set.setDuration(300);
		// Each row fades in and slides in from one own width to the left over 300 ms; the delay of
		// 0.5 starts each next row 150 ms after the one before.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		listView.setLayoutAnimation(controller);
	}
	
	private void bindViews(){
		titleView = (TextView) this.findViewById(R.id.address_title);
	}
	
	public void setContacts(ArrayList groups, ArrayList children) {
		this.groups=groups;
		this.children=children;
		// Before setupSlidingMenu has run, listView is null and the lists are only stored; no
		// adapter is built until a later call.
		if(listView!=null){
		adapter = new ContactGroupAdapter(AddAttentionActivity.this,this.groups,this.children);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setupSlidingMenu();
        
        setContentView(R.layout.add_attention_layout);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new AddAttentionFragment();
        // replace removes any fragment already in that container before adding this one.
        ft.replace(R.id.add_attention_fragment, fragment);
        ft.commit();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd(this,"添加关注");
        AnalyticsHelper.shutdown(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this,"添加关注");
        AnalyticsHelper.initialize(this);
    }
}
