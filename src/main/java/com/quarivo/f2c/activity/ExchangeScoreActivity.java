/*
 * Shows the user's available points and a list of items that can be exchanged for them, and sends
 * exchange requests. Each onResume reloads the list through ShopRequests.loadAll, rereads the
 * point balance from PreferenceStore, and builds a new ExchangeScoreAdapter over the shared
 * scoreItems list. Tapping an item whose count view is clickable opens a confirmation dialog. That
 * dialog's listener gets the item's total, and exchange shows the loading dialog and sends the
 * request with the user id. Network changes toggle a notice and reload the list when the
 * connection returns and the list is empty.
 */
package com.quarivo.f2c.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.ExchangeScoreAdapter;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.ItemCount;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

public class ExchangeScoreActivity extends android.support.v4.app.FragmentActivity implements
		AdapterView.OnItemClickListener, NetworkListener {
    // 资源
	private Resources resources;
    // 列表
	private ListView scoreListView;
    // 可用积分
    int score;
    // 头中文本
    TextView scoreText;
    private RelativeLayout headerLayout;
    // 适配器
	ExchangeScoreAdapter exchangeAdapter;

	private ItemList scoreItems;
    // 提示
	Dialog confirmDialog;
	LoadingDialog loadingDialog;

    /**
     * Shows the loading dialog only if it is not already showing. ExchangeResultCallback is given
     * position and userId to handle the reply.
     */
    void exchange(int position) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        int userId = PreferenceStore.getUserId();
        ShopRequests.loadByCity(this, userId, position, new ExchangeResultCallback(this, position, userId));
    }

	/**
	 * Appends every item of pack to scoreItems without clearing it; only refreshList clears the
	 * list.
	 */
	void addItems(ItemList pack) {
		for (ItemCount item : (Iterable<ItemCount>) pack) {
			this.scoreItems.add(item);
		}
	}

	final void fetchExchangeItems(int scorePrice) {
        // ExchangeScoreRefreshCallback handles the reply for the given score price.
        ShopRequests.loadByShop(this, scorePrice, new ExchangeScoreRefreshCallback(this));
	}

    private void initViews() {
        setupTitleBar();
        scoreListView = (ListView) findViewById(R.id.scoreListView);
        scoreText = (TextView) findViewById(R.id.scoreText);
        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        scoreItems = new ItemList();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerLayout
                .getLayoutParams();
        // Header height is a tenth of ScreenInfo.screenSize; for example, 1920 gives 192.
        params.height = ScreenInfo.screenSize / 10;
        headerLayout.setLayoutParams(params);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getResources().getString(
                R.string.loadingText));
        loadingDialog.setCanceledOnTouchOutside(false);

        scoreListView.setOnItemClickListener(this);
    }

	/**
	 * Must run after initViews, because refreshList uses the loadingDialog and scoreItems created
	 * there. The stored balance must be numeric for Integer.parseInt.
	 */
	private void loadScore() {
		refreshList();
		// 可用积分
		this.resources = getResources();
		this.score = Integer.parseInt(PreferenceStore.getUserScore());
        scoreText.setText(Html.fromHtml(String.format(resources.getString(R.string.exchange_score_hint, score), score)));

		exchangeAdapter = new ExchangeScoreAdapter(this, this.scoreItems, score, this.scoreText, ScreenInfo.screenSize);

		this.scoreListView.setAdapter(exchangeAdapter);
	}

    private void setupTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.title_score_exchg)
                .setActionVisible(false)
                .setOnActionListener(new ExchangeScoreDialogListener(this));
    }

	private void refreshList() {
		if (loadingDialog != null && loadingDialog.isShowing() != true) {
			loadingDialog.show();
		}
		// Clears the list before loadAll, so the reply does not add to stale items.
		scoreItems.clear();
        ShopRequests.loadAll(this, new ExchangeScoreLoadCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_score);
        initViews();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TextView text = (TextView) view.findViewById(R.id.itemNumView);
		// Rows whose count view is not clickable are ignored.
		if (text.isClickable()) {
			int showScore = ((ItemCount) this.scoreItems.get(position)).total;
			confirmDialog = DialogFactory.createDialog(this, R.string.hint_exchange, R.string.cancel, R.string.confirm, new ExchangeConfirmListener(this, showScore));
			confirmDialog.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		F2CApplication app = (F2CApplication) getApplication();
		app.removeListener(this);
		AnalyticsHelper.pageEnd(this, "积分兑换");
	}

	@Override
	protected void onResume() {
		super.onResume();
        // loadScore runs on every resume, so the list and balance are reloaded whenever the screen
        // returns.
        loadScore();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "积分兑换");
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View notifyNetworkView = findViewById(R.id.notifyNetwork);
		notifyNetworkView.setOnClickListener(new ExchangeScoreSettingsClickListener(this));
		if (notifyNetworkView != null) {
			boolean validNetwork = TextUtils.isEmpty(networkType) == false;
			// Reloads only when the network is valid, the notice was still visible (so the
			// connection has just come back), and the adapter has no items.
			if (validNetwork && notifyNetworkView.getVisibility() == View.VISIBLE) {
				if (exchangeAdapter != null && exchangeAdapter.getCount() <= 0) {
					refreshList();
				}
			}
			notifyNetworkView.setVisibility(validNetwork ? View.GONE : View.VISIBLE);
		}
	}
}
