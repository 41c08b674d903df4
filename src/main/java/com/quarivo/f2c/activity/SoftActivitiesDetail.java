/*
 * Presents the same promotion list layout as a plain Activity: onCreate sets the content view,
 * initViews fills the title bar, and the list gets a SoftActivitiesDetailAdapter plus an item
 * click listener built with this activity. onClick handles only the back button, which closes the
 * screen. createItems fills items with six sample rows.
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

public class SoftActivitiesDetail extends Activity implements OnClickListener {
	private TextView backButton;
	private TextView tipView;
	private ListView listView;
	LayoutInflater inflater;
	List items;
	SoftActivityViewHolder clickHandler;
	private SoftActivitiesDetailAdapter adapter;
	private final int typeZero = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;

	/**
	 * initTopViews must run before the listener is set, because backButton is null until
	 * initTopViews looks it up.
	 */
	private void initViews() {
		initTopViews();
		this.listView = ((ListView) findViewById(R.id.gv_list));
		this.backButton.setOnClickListener(this);
	}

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

	/**
	 * Each of the six maps is a new HashMap with the same "$80" price string and the same image
	 * resource id.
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

	/**
	 * A field initializer, so the listener exists as soon as the activity instance is created,
	 * ahead of onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SoftActivitiesItemClickListener(
			this);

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
		// This must come before initViews, since every findViewById there searches this layout.
		setContentView(R.layout.activity_promotion_special_danpin);
		this.inflater = LayoutInflater.from(this);
		initViews();
		this.adapter = new SoftActivitiesDetailAdapter(this);
		this.items = createItems();
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this.itemClickListener);
	}
}
