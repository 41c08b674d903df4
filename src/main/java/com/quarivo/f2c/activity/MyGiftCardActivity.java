/*
 * Lists the stored user's gift cards, requesting them through ApiRequests on every resume and
 * passing this activity to GiftCardLoadCallback. refreshList switches between the empty layout and
 * the list, binding a fresh MyGiftCardListAdapter, and setCardBackground picks an item holder's
 * background drawable from a price band. While resumed, the activity is registered with the
 * application as a SessionListener, and each resume brings the no-network banner in line with the
 * application's current network type.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

import java.util.ArrayList;

public class MyGiftCardActivity extends Activity implements SessionListener {

    /**
     * Cards to display; refreshList reads its size, so it must be non-null before that call.
     */
    ArrayList cardList;

    /*
    * views
    * */
    ListView listView;

    GiftCardItemHolder itemHolder;

    LinearLayout emptyLayout;

    /**
     * Width of the default display in pixels, read once in onCreate.
     */
    int screenWidth;
    String emptyText;
    private WindowManager windowManager;

    /*
    * adapter
    * */
    private MyGiftCardListAdapter adapter;

    Resources resources;

    private void loadCards() {
        ApiRequests.requestGiftCardList(this, PreferenceStore.getUserId() + "", new GiftCardLoadCallback(this));
    }

    /**
     * Price bands: up to 100 is small, above 100 to 500 is middle, above 500 to 1000 is large, and
     * anything else is giant. For example, 250 gives middle_top_bg, exactly 1000 gives
     * large_top_bg and 1000.5 gives giant_top_bg; a NaN price fails every comparison and also ends
     * up on giant.
     */
    final void setCardBackground(GiftCardItemHolder vh, double price) {
        if (price <= 100) {
            vh.itemLayout.setBackgroundResource(R.drawable.small_top_bg);
        } else if (price > 100 && price <= 500) {
            vh.itemLayout.setBackgroundResource(R.drawable.middle_top_bg);
        } else if (price > 500 && price <= 1000) {
            vh.itemLayout.setBackgroundResource(R.drawable.large_top_bg);
        } else {
            vh.itemLayout.setBackgroundResource(R.drawable.giant_top_bg);
        }
    }

    final void refreshList(){
        // A zero size shows the empty layout; otherwise each call builds and sets a new adapter
        // instead of notifying an existing one.
        if(cardList.size()<=0){
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter=new MyGiftCardListAdapter(this);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        initTitleBar();
        listView = (ListView) this.findViewById(R.id.listView);
        emptyLayout = (LinearLayout) this.findViewById(R.id.gift_card_empty);
    }
    /**init title bar**/

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.gift_card)
                .setArrowVisible(false)
                .addLeftAction(new TitleBarAction(1, 0, R.drawable.go_back))
                .setOnActionListener(new GiftCardTitleBarListener(this));
    }

    @Override
    public void onNetworkChanged(String netType) {
        View noNetLayout = findViewById(R.id.network_error_layout);
        noNetLayout.setOnClickListener(new MyGiftCardSettingsClickListener(this));
        if (noNetLayout == null) {
            return;
        }
        // An empty or null netType means no connection and shows the banner.
        noNetLayout.setVisibility(TextUtils.isEmpty(netType) ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mygiftcard);

        windowManager=getWindowManager();
        screenWidth=windowManager.getDefaultDisplay().getWidth();

        initViews();
        resources=getResources();
        emptyText=resources.getString(R.string.gift_card_empty);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        // Uses the same page name as pageStart in onResume.
        AnalyticsHelper.pageEnd(this, "我的礼品卡");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cards are requested on every resume, so returning to this screen reloads them.
        loadCards();
        F2CApplication application = (F2CApplication) getApplication();
        application.addListener(this);
        // Called once with the application's current network type, so the banner is correct
        // without waiting for a change.
        onNetworkChanged(application.networkType);
        AnalyticsHelper.pageStart(this, "我的礼品卡");
        AnalyticsHelper.initialize(this);
    }
}
