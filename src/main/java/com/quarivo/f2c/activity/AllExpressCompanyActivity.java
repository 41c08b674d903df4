/*
 * Lets the user choose an express delivery company from a list. The company list starts from a
 * cached object stored under "giftall", or from an empty list. On each resume, an empty list
 * starts a network request through ApiRequests; a non-empty list is shown at once. refreshList
 * switches between an empty-state message and a newly built adapter. While resumed, the activity
 * is a network listener on the application, and it shows a refresh button only when the network
 * type is empty.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Range;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;

public class AllExpressCompanyActivity extends Activity implements NetworkListener {
    ListView listView;
    LinearLayout emptyLayout;
    TextView emptyText;
    LoadingDialog progressDialog;
    private String saleAfterInfoId;
    ExpressCompanyViewHolder companyLoader;
    ArrayList<Range> companies;
    private AllExpressCompanyAdapter adapter;
    /**
     * Built at field setup, before onCreate, with this activity as its context.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AllExpressCompanyItemClickListener(this);


    Range company;

    final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void loadCompanies() {
        // Empties the current entries before the request, so the list stays empty until the
        // callback adds results.
        this.companies.clear();
        ApiRequests.requestExpressCompanies(this, new AllExpressCompanyCallback(this));
    }

    final void refreshList() {
        // Zero entries show the no-express message. Otherwise a new adapter, given only the
        // activity, is built on each call.
        if (this.companies.size() <= 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyText.setText(R.string.inte_no_express);
            this.listView.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            this.adapter = new AllExpressCompanyAdapter(this);
            this.listView.setAdapter(this.adapter);
        }
    }

    private void initViews() {
        initTitleBar();
        this.listView = (ListView) findViewById(R.id.express_list);
        this.emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        this.emptyText = (TextView) findViewById(R.id.footer_message);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.express_title_bar);
        titleBar.setTitle(R.string.inte_select_express_company).setActionVisible(false).setOnActionListener(
                new AllExpressCompanyTitleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_express_company);
        this.saleAfterInfoId = getIntent().getStringExtra("saleAfterInofId");
        // The cached object may be missing; then an empty list is made, so the first resume starts
        // a request.
        this.companies = (ArrayList) Analytics.getObject("giftall");
        if (this.companies == null) {
            this.companies = new ArrayList();
        }
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "物流选择");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.companies.size() <= 0) {
            loadCompanies();
        } else {
            dismissLoading();
            refreshList();
        }

        F2CApplication application = (F2CApplication) getApplication();
        application.addListener(this);
        // Called right away with the current network type, so the refresh button is correct
        // without waiting for a change.
        onNetworkChanged(application.networkType);

        AnalyticsHelper.pageStart(this, "物流选择");
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onNetworkChanged(String network) {
        View refreshBtn = findViewById(R.id.refresh_btn);
        refreshBtn.setOnClickListener(new AllExpressSettingsClickListener(this));
        if (refreshBtn != null) {
            // TextUtils.isEmpty treats null and "" alike: either one shows the button, and any
            // other value hides it.
            refreshBtn.setVisibility(TextUtils.isEmpty(network) ? View.VISIBLE : View.GONE);
        }
    }
}
