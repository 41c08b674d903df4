/*
 * Shows a list of items for one home-screen card. onCreate reads the CARDID extra and a
 * forwardType (default 2), then asks HomeRequester for the topic list, with results going to
 * loadListener. Field initializers build the adapter and listeners with this activity before
 * onCreate runs. onDestroy cancels the topic request and releases the list.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class BrandsShowActivity extends Activity implements View.OnClickListener {
	ItemList dataList;
	/**
	 * Created with this during field initialization, before any view exists.
	 */
	BrandsShowAdapter dataCallback = new BrandsShowAdapter(this);
	TextView titleText;
	private TextView backButton;
	ListView listView;
	private int forwardType = 0;
	
	private void initViews() {
		backButton = (TextView)findViewById(R.id.button_back);
		backButton.setBackgroundResource(R.drawable.icon_back);
		titleText = (TextView) findViewById(R.id.text_title_header);
		titleText.setText(R.string.more);
	}
	AdapterView.OnItemClickListener itemClickListener = new BrandsShowItemClickListener(this);
	RequestListener loadListener = new BrandsShowResponseListener(this);
	
	/**
	 * The dialog cannot be cancelled, so the user must press OK, which is handled by
	 * BrandsShowDismissListener.
	 */
	final void showErrorDialog() {
		Resources resources = this.getResources();
		new AlertDialog.Builder(this).setCancelable(false).setTitle(null)
				.setMessage(resources.getString(R.string.load_failed))
				.setPositiveButton(resources.getString(R.string.ok),
						new BrandsShowDismissListener(this)).show();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brands_show);
		initViews();
		backButton.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.listview_topic_more);
		listView.setOnItemClickListener(itemClickListener);
		Intent intent = getIntent();
		String cardID  = intent.getStringExtra("CARDID");
		// Without a forwardType extra the value 2 is used; it also names the analytics page, for
		// example BrandsShow2.
		forwardType = intent.getIntExtra("forwardType", 2);
		HomeRequester.getTopicList(this, forwardType, cardID, loadListener);
	}

	@Override
	public void onDestroy() {
		// The pending request is cancelled first, then the adapter is detached and the data
		// cleared, so the list holds no items after destroy.
		HomeRequester.cancelRequest(RequestType.TOPIC_LIST);
		if (this.listView != null) {
			this.listView.setAdapter(null);
		}
		if (this.dataList != null) {
			this.dataList.clear();
		}
		this.listView = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		
		AnalyticsHelper.pageEnd(this, "BrandsShow" + forwardType);
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "BrandsShow" + forwardType);
		AnalyticsHelper.initialize(this);
	}

}
