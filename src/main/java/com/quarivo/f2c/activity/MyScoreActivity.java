/*
 * Shows the user's score records in a list under a header. onCreate binds the views and builds the
 * adapter over an empty scoreList. Each onResume requests header data through
 * ShopRequests.loadByShop and the record list through ShopRequests.loadById, both keyed by the CMS
 * user id, with callbacks that hold this activity. addScoreRecords appends records to the same
 * scoreList the adapter shows. onNetworkChanged toggles an error layout and reloads the list when
 * the network returns while the list is empty.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.adapter.ScoreAdapter;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Rating;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.Iterator;

public class MyScoreActivity extends Activity implements SessionListener {

	private int scoreType;

	private TextView refreshButton;

	private ListView listView;

	TextView totalScoreText;

	private RelativeLayout headerLayout;

	LoadingDialog loadingDialog;

	ScoreAdapter scoreAdapter;

	Resources resources;

	private void initViews() {
		initTitleBar();
		listView = (ListView) findViewById(R.id.list_view);
		refreshButton = (TextView) findViewById(R.id.exchange_score);
		totalScoreText = (TextView) findViewById(R.id.total_score_text);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
		// The header is one eighth of the screen height; for example, a 1920 px screen gives 240
		// px.
		params.height = ScreenInfo.screenHeight / 8;
		headerLayout.setLayoutParams(params);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getResources().getString(
				R.string.loading_default));
		// The loading dialog is not dismissed by a touch outside it.
		loadingDialog.setCanceledOnTouchOutside(false);

		listView.setOnItemClickListener(itemClickListener);
		refreshButton.setOnClickListener(refreshClickListener);
	}

	View.OnClickListener refreshClickListener = new ScoreClickListener(this);

	AdapterView.OnItemClickListener itemClickListener = new ScoreItemClickListener(this);

	/**
	 * Appends each Rating from items to scoreList in iteration order. The for loop's update clause
	 * does the add, so the loop body is empty.
	 */
	final void addScoreRecords(ItemList items) {
		for (Iterator<Rating> iter = items.iterator(); iter.hasNext(); scoreList.add(iter.next()))
			;
	}

	ItemList scoreList;

	private void initAdapter() {
		resources = getResources();
		// scoreList must exist before the adapter is built, because the adapter is handed this
		// same instance.
		scoreList = new ItemList();

		scoreAdapter = new ScoreAdapter(this, scoreList, scoreType);
		listView.setAdapter(scoreAdapter);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleRes(R.string.title_bar_myscore_title).setLogoVisible(false)
				.setOnActionListener(new ScoreDialogListener(this));
	}

	/**
	 * Set to false when request 1 returns RESULT_OK, after which loadScores stops showing the
	 * loading dialog.
	 */
	private boolean shouldShowLoading = true;

	private void loadScores() {
		// The dialog is shown only if it exists, is not already showing, and loading is still
		// wanted.
		if ((loadingDialog != null) && !loadingDialog.isShowing()
				&& shouldShowLoading) {
			loadingDialog.show();
		}
		ShopRequests.loadById(MyScoreActivity.this,
				PreferenceStore.getCmsUserId(), new ScoreLoadCallback(
						this));
	}

	private void refreshScores() {
		ShopRequests.loadByShop(MyScoreActivity.this,PreferenceStore.getCmsUserId(), new ScoreHeaderCallback(this));
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View errorLayout = findViewById(R.id.error_layout);

		errorLayout.setOnClickListener(new MyScoreSettingsListener(this));

		if (errorLayout != null) {
			boolean noChanges = TextUtils.isEmpty(networkType);

			// When a network is present, the error layout is still visible and the list is empty,
			// the list is reloaded. This check has to run before setVisibility below hides the
			// layout.
			if (!noChanges) {
				if ((errorLayout.getVisibility() == View.VISIBLE)
						&& (null != scoreAdapter)
						&& (scoreAdapter.getCount() <= 0)) {
					loadScores();
				}
			}

			errorLayout.setVisibility(noChanges ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == 1) && (resultCode == RESULT_OK)) {
			shouldShowLoading = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myscore);

		initViews();
		initAdapter();
	}

	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
		AnalyticsHelper.pageEnd(this, "MYSCORE");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so the header and the list refresh each time the
		// screen returns.
		refreshScores();
		loadScores();

		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "MYSCORE");
	}
}
