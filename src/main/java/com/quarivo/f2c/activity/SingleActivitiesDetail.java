/*
 * Shows a promotion list screen: onCreate sets the layout, fills the title bar through initViews,
 * then gives the list a SingleActivitiesAdapter and an item click listener. The top-left back
 * button closes the screen through onClick. createItems builds sample rows held in items.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleActivitiesDetail extends Activity implements
		OnClickListener {

	private TextView backButton;
	private TextView tipView;
	private ListView listView;
	LayoutInflater inflater;
	private SingleActivitiesAdapter adapter;
	List items;
	SingleActivitiesFooterHolder itemHolder;
	SingleClickHandler clickHandler;
	
	SingleActivitiesHeaderHolder viewHelper;
	/**
	 * Built during instance construction with this activity, so it already exists when onCreate
	 * hands it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SingleActivitiesItemClickListener(
			this);

	/**
	 * Looks up the three title-bar views in the content layout, so it can only run after
	 * setContentView.
	 */
	private void initTopViews() {
		this.backButton = ((TextView) findViewById(R.id.btnLeft));
		this.backButton
				.setBackgroundResource(R.drawable.btn_back_title_bg_green);
		this.tipView = ((TextView) findViewById(R.id.btnRight));
		this.tipView.setTextColor(Color.RED);
		this.tipView.setText(R.string.product_promotion);
		((TextView) findViewById(R.id.tvTitle))
				.setText(R.string.activities_banner_title);
	}

	private void initViews() {
		initTopViews();
		this.listView = ((ListView) findViewById(R.id.gv_list));
		// backButton is only set once initTopViews has run, so that call has to come first.
		backButton.setOnClickListener(this);
	}

	/**
	 * Returns six separate maps with identical contents, each keyed "price" and "image", where
	 * image holds a drawable resource id.
	 */
	private List createItems() {
		List list = new ArrayList();
		for (int i = 0; i < 6; i++) {
			Map map = new HashMap();
			map.put("price", "$80");
			map.put("image", R.drawable.test_shop_image);
			list.add(map);

		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_special_danpin);
		this.inflater = LayoutInflater.from(this);
		initViews();
		this.adapter = new SingleActivitiesAdapter(this);
		this.items = createItems();

		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this.itemClickListener);
	}
}
