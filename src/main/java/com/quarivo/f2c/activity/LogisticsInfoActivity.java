/*
 * Shows shipping tracking for one order. The LogisticsItem stored under INFO in the launching
 * intent's INFOS bundle supplies the carrier name and tracking number for a header above the list.
 * LogisticsInfoAdapter fills the list rows. onCreate reads the two label strings before loadInfo,
 * because loadInfo prefixes them to those values.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.LogisticsItem;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;

/**
 * Function : 物流信息页面
 */
public class LogisticsInfoActivity extends Activity {
	private ListView listView;
	LogisticsItem logisticsInfo;
	private LogisticsInfoAdapter adapter;
	private TextView numberText;
	private TextView companyText;
	private View headerView;
	LayoutInflater inflater;

	LogisticsItemHolder infoLoader;
	private String numberLabel;
	private String companyLabel;

	private void loadInfo() {
		// getBundleExtra returns null when INFOS is absent, so this line throws without it.
		logisticsInfo = (LogisticsItem) this.getIntent().getBundleExtra("INFOS")
				.getSerializable("INFO");
		setupTitleBar();
		inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.id_tracking_information_list);
		headerView = inflater.inflate(R.layout.logisticsinfor,
				null);

		numberText = (TextView) headerView
				.findViewById(R.id.id_company_shipping_number_textview);
		companyText = (TextView) headerView
				.findViewById(R.id.id_freight_company_info_textview);

		// Each label comes from onCreate and is placed directly before its value with no
		// separator.
		companyText.setText(companyLabel + logisticsInfo.expressCompanyName);
		numberText.setText(numberLabel + logisticsInfo.expressOrderNum);

		// The header is added before onCreate sets the adapter.
		listView.addHeaderView(headerView);
		// A divider height of zero removes the lines between rows.
		listView.setDividerHeight(0);
	}

	/**
	 * 设置头部
	 */
	private void setupTitleBar() {
		TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
		titlebar.setTitleText(R.string.logisticsinformation);
		titlebar.setLeftVisible(false);
		titlebar.setOnActionListener(new LogisticsInfoTitleBarListener(this));
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetails);
		numberLabel = getResources().getString(
				R.string.orderdetails_ordernum);
		companyLabel = getResources().getString(
				R.string.orderdetails_comname);

		// loadInfo also finds listView, so the adapter can be set only after it runs.
		loadInfo();
		adapter = new LogisticsInfoAdapter(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "\u7269\u6d41\u8be6\u60c5");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "\u7269\u6d41\u8be6\u60c5");
	}
}
