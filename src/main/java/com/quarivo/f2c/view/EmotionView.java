/*
 * Builds an emoji picker: a ViewPager of five GridView pages, each filled from EmojiData icon and
 * name arrays, with indicator dots. init copies those arrays, inflates the emotion layout and
 * calls setupPages, which binds every page through bindGrid and installs EmotionPagerAdapter and
 * DotPageChangeListener, both given this view. Each grid gets an EmotionGridClickListener holding
 * its adapter, icons and names. A SpanCallback set through setOnEmClickListner receives results
 * through notifySelected and notifyReady.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.EmojiData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmotionView extends FrameLayout implements View.OnClickListener {
	private View contentView;
	private ViewPager viewPager;
	
	private GridView gridPage1;
	private GridView gridPage2;
	private GridView gridPage3;
	private GridView gridPage4;
	private GridView gridPage5;
	
	/**
	 * Drawable resource ids for each page, copied by reference from EmojiData and passed to the
	 * grid's click listener together with the names array of the same page.
	 */
	private int[] pageIcons1;
	private int[] pageIcons2;
	private int[] pageIcons3;
	private int[] pageIcons4;
	private int[] pageIcons5;
	
	private String[] pageNames1;
	private String[] pageNames2;
	private String[] pageNames3;
	private String[] pageNames4;
	private String[] pageNames5;
	
	private SpanCallback emotionListener;
	String[] extraNames;
	
	Context context;
	Resources resources;
	/**
	 * Holds the five grids in page order, filled by setupPages.
	 */
	ArrayList pageViews;
	
	LinearLayout indicatorBar;
	ImageView indicator1;
	ImageView indicator2;
	ImageView indicator3;
	ImageView indicator4;
	ImageView indicator5;
	ImageView indicator6;
	
	ImageView tabIcon1;
	ImageView tabIcon2;
	ImageView tabIcon3;
	ImageView tabIcon4;
	ImageView tabIcon5;
	ImageView tabIcon6;
	
	/**
	 * Field initialisers run before any constructor body, so this listener exists before init
	 * runs.
	 */
	OnClickListener clickListener = new EmotionClickListener(this);
	
	public EmotionView(Context context) {
		super(context);
		init();
	}
	
	public EmotionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public EmotionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		// getContext is usable here because each constructor calls super before init.
		context = getContext();
		pageIcons1 = EmojiData.page1Icons;
		pageNames1 = EmojiData.page1Names;
		pageIcons2 = EmojiData.page2Icons;
		pageNames2 = EmojiData.page2Names;
		pageIcons3 = EmojiData.page3Icons;
		pageNames3 = EmojiData.page3Names;
		pageIcons4 = EmojiData.page4Icons;
		pageNames4 = EmojiData.page4Names;
		pageIcons5 = EmojiData.page5Icons;
		pageNames5 = EmojiData.page5Names;
		extraNames = EmojiData.extraNames;
		resources = context.getResources();
		
		// Inflated without a parent and then added as a child of this FrameLayout.
		contentView = LayoutInflater.from(context).inflate(R.layout.emotion, null);
		this.addView(contentView);
		viewPager = (ViewPager)contentView.findViewById(R.id.emotion_pager);
		indicator1 = (ImageView)contentView.findViewById(R.id.emotion_indicator_01);
		indicator2 = (ImageView)contentView.findViewById(R.id.emotion_indicator_02);
		indicator3 = (ImageView)contentView.findViewById(R.id.emotion_indicator_03);
		indicator4 = (ImageView)contentView.findViewById(R.id.emotion_indicator_04);
		indicator5 = (ImageView)contentView.findViewById(R.id.emotion_indicator_05);
		indicator6 = (ImageView)contentView.findViewById(R.id.emotion_indicator_06);
		setupPages();
	}
	
	/**
	 * Hands the chosen emoji span to the listener; with no listener set, the selection is dropped.
	 */
	final void notifySelected(SpannableString spannable){
		if (emotionListener != null) {
			emotionListener.onSpanReady(spannable);
		}
	}
	
	/**
	 * Forwards to onSpanError of the registered listener, and does nothing when none is set.
	 */
	final void notifyReady(){	
		if (emotionListener != null) {
			emotionListener.onSpanError();
		}
	}
	
	/**
	 * Each page shows exactly the first 21 icons, so icons must hold at least 21 entries or the
	 * loop throws ArrayIndexOutOfBoundsException; entries past index 20 are never shown. The names
	 * array is passed on without any check.
	 */
	public void bindGrid(int[] icons, GridView grid, String[] names) {
		ArrayList icon = new ArrayList();
		for (int i = 0; i < 21; i++) {
			// Each row maps the key "image" to a resource id, which SimpleAdapter binds into the
			// R.id.EmotionImage view of each emotion_item cell.
			Map map = new HashMap();
			map.put("image", icons[i]);
			icon.add(map);
		}
		SimpleAdapter adapter = new SimpleAdapter(context,
				icon,
				R.layout.emotion_item,
				new String[] { "image" },
				new int[] { R.id.EmotionImage });
		grid.setAdapter(adapter);
		// The listener gets the same adapter and arrays that built this grid, so a tapped position
		// can be matched to its icon id and name.
		grid.setOnItemClickListener(new EmotionGridClickListener(this, adapter, icons, names));
	}	
	
	/**
	 * Returns the inflated layout, which is a child of this view and not the view itself.
	 */
	public View getView() {
		return contentView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 0:
			if (emotionListener != null) {
			}
			break;
		}
	}
	
	public void setOnEmClickListner(SpanCallback listener) {
		this.emotionListener = listener;
	}

	private void setupPages() {
		LayoutInflater pageInflater = LayoutInflater.from(context);
		
		pageViews = new ArrayList();
		
		// Every page inflates its own copy of the gridview layout, since a view can have only one
		// parent.
		gridPage1 = (GridView) pageInflater.inflate(R.layout.gridview, null);
		bindGrid(pageIcons1, gridPage1, pageNames1);
		pageViews.add(gridPage1);
		
		gridPage2 = (GridView) pageInflater.inflate(R.layout.gridview, null);
		bindGrid(pageIcons2, gridPage2, pageNames2);
		pageViews.add(gridPage2);
		
		gridPage3 = (GridView) pageInflater.inflate(R.layout.gridview, null);
		bindGrid(pageIcons3, gridPage3, pageNames3);
		pageViews.add(gridPage3);
		
		gridPage4 = (GridView) pageInflater.inflate(R.layout.gridview, null);
		bindGrid(pageIcons4, gridPage4, pageNames4);
		pageViews.add(gridPage4);
		
		gridPage5 = (GridView) pageInflater.inflate(R.layout.gridview, null);
		bindGrid(pageIcons5, gridPage5, pageNames5);
		pageViews.add(gridPage5);
		
		indicatorBar = (LinearLayout) pageInflater.inflate(R.layout.dot_view, null);
		
		EmotionPagerAdapter pagerAdapter = new EmotionPagerAdapter(this);
		
		viewPager.setAdapter(pagerAdapter);
		// setOnPageChangeListener replaces any listener set earlier on the pager.
		viewPager.setOnPageChangeListener(new DotPageChangeListener(this));
	}
}
