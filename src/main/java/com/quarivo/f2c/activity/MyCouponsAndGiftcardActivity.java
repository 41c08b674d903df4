/*
 * Shows the stored user's coupons, gift cards and vouchers in one pull-to-refresh list, one kind
 * at a time, with a separate cached list, page counter and has-more flag for each kind. loadTab is
 * the single entry point. It either rebinds the adapter to a tab's cached list, or shows a loading
 * dialog and asks ApiRequests for a page of 10, handing a per-tab callback this activity.
 * onRefresh, onLoadMore, onNetworkChanged and onActivityResult steer loadTab by clearing a list,
 * resetting a page or setting the isRefreshing and isLoadingMore flags, which decide which branch
 * runs and whether the dialog appears.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the application as a SessionListener only between onResume and onPause, so
 * onNetworkChanged arrives only while the screen is in front; the RefreshListener callbacks come
 * from listView, wired in initViews.
 */
public class MyCouponsAndGiftcardActivity extends Activity  implements SessionListener,RefreshListener{

    RefreshListView listView;
    TextView emptyView;


    /**
     * Page index sent with the next request for each tab; set to 0 on create, on refresh and on
     * network recovery, and not advanced by loadTab or onLoadMore.
     */
    int couponPage;
    int giftCardPage;
    int voucherPage;
    /**
     * When true, loadTab keeps pull-to-load enabled and the footer visible as it redraws that tab
     * from cache.
     */
    boolean couponHasMore;
    boolean giftCardHasMore;
    boolean voucherHasMore;
    /**
     * Cached items per tab; null means nothing is loaded yet, which makes loadTab send a request
     * instead of redrawing.
     */
    List couponList;
    List giftCardList;
    List voucherList;

    LayoutInflater inflater;
    CouponsListAdapter adapter;
    LoadingDialog loadingDialog;

    int currentTab;
    /**
     * Tab indices; loadTab's switch matches the literals 0, 1 and 2, so these values must stay in
     * step with those cases.
     */
    int TAB_COUPON=0;
    int TAB_GIFTCARD=1;
    int TAB_VOUCHER=2;
    /**
     * Set by onRefresh and onLoadMore; while either is true loadTab skips the loading dialog, and
     * isLoadingMore also forces a request even when the tab has cached items.
     */
    boolean isRefreshing=false;
    boolean isLoadingMore=false;

    /**
     * Five minutes, 1000 * 60 * 5 = 300000 ms: the age after which getRefreshTimeText shows a date
     * instead of the just-now text.
     */
    private long cacheExpireMillis = 1000 * 60 * 5;

    /**init title bar**/
    private void initTitleBar(){
        // Pull menu entries 1 to 3 name the three lists and popup entries 4 and 5 are refresh and
        // back; CouponsTitleBarListener gets the action ids along with this activity and the title
        // bar.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setPullEnabled(true);
        titleBar.setTitleBackground(R.drawable.userinfo_bg);
        titleBar.setPullTitle(R.string.my_coupons).setArrowVisible(true)
                .setArrowIcon(R.drawable.title_arrow).addPullMenuItem(new TitleBarAction(1, R.string.my_coupons, 0, 0))
                .addPullMenuItem(new TitleBarAction(2, R.string.my_gift_cards, 0, 0)).addPullMenuItem(new TitleBarAction(3, R.string.my_vouchers, 0, 0))
                .addPopupItem(new TitleBarAction(4, R.string.refresh, 0, R.drawable.title_menu_item_bg))
                .addPopupItem(new TitleBarAction(5, R.string.back, 0, R.drawable.title_menu_item_bg))
                .setOnActionListener(new CouponsTitleBarListener(this,titleBar));
        // Selects the first pull menu entry, matching the coupon tab that onCreate loads.
        titleBar.setPullMenu(TAB_COUPON);

    }

    /**
     * Shows a date only when the stored refresh time is non-zero and older than cacheExpireMillis.
     * For example, a refresh 12 minutes ago gives 720000 > 300000 and a "MM-dd HH:mm" date, while
     * 2 minutes ago, or a stored time of 0, gives the refresh_just_now string.
     */
    final String getRefreshTimeText() {
        long refreshTime = PreferenceStore.getLastRefreshTime();
        return System.currentTimeMillis() - refreshTime > this.cacheExpireMillis && refreshTime != 0L ? StringUtils.formatDate("MM-dd HH:mm", refreshTime) : getResources().getString(R.string.refresh_just_now);
    }


    /**shows the cached items of a tab, otherwise requests its next page**/
    final void loadTab(int tabIndex) {
        // Each case follows the same steps with its own list, page, has-more flag, request and
        // callback; an unknown index does nothing.
        switch(tabIndex){
            case 0:
                // The cached branch runs only when not loading more and the list has items; an
                // empty list falls through to a new request, just as a null one does.
                if(isLoadingMore==false&&couponList!=null&&couponList.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(couponList);
                    if(couponHasMore){
                        // Pull-to-load and the footer are switched together, so the footer is
                        // hidden once the has-more flag is false.
                        listView.setPullLoadEnable(true);
                        listView.setFooterViewVisible(View.VISIBLE);
                    }else{
                        listView.setPullLoadEnable(false);
                        listView.setFooterViewVisible(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // An existing list, including items kept during load-more, is left as it is;
                    // only null is replaced.
                    if (this.couponList == null) {
                        this.couponList = new ArrayList();
                    }
                    if(this.isLoadingMore==false&&this.isRefreshing==false){
                        // Pull refresh and load-more skip the dialog; a plain load shows it,
                        // creating it first if it does not exist yet.
                        if(this.loadingDialog==null){
                            this.loadingDialog=new LoadingDialog(this);
                        }
                        this.loadingDialog.show();
                    }
                    // Asks for page couponPage with 10 items for the stored user id as a string;
                    // the result goes to the callback, since this method does not touch the list
                    // or the page after the request.
                    ApiRequests.requestCoupons(getApplicationContext(), String.valueOf(PreferenceStore.getUserId()), this.couponPage, 10, new CouponsTabOneCallback(this));
                }
                break;
            case 1:
                if(isLoadingMore==false&&giftCardList!=null&&giftCardList.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(giftCardList);
                    if(giftCardHasMore){
                        listView.setPullLoadEnable(true);
                        listView.setFooterViewVisible(View.VISIBLE);
                    }else{
                        listView.setPullLoadEnable(false);
                        listView.setFooterViewVisible(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    if (this.giftCardList == null) {
                        this.giftCardList = new ArrayList();
                    }
                    if(this.isLoadingMore==false&&this.isRefreshing==false){
                        if(this.loadingDialog==null){
                            this.loadingDialog=new LoadingDialog(this);
                        }
                        this.loadingDialog.show();
                    }
                    ApiRequests.requestGiftCards(getApplicationContext(), String.valueOf(PreferenceStore.getUserId()), this.giftCardPage, 10, new CouponsTabTwoCallback(this));
                }
                break;
            case 2:
                if(isLoadingMore==false&&voucherList!=null&&voucherList.size()>0){
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(voucherList);
                    if(voucherHasMore){
                        listView.setPullLoadEnable(true);
                        listView.setFooterViewVisible(View.VISIBLE);
                    }else{
                        listView.setPullLoadEnable(false);
                        listView.setFooterViewVisible(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    if (this.voucherList == null) {
                        this.voucherList = new ArrayList();
                    }
                    if(this.isLoadingMore==false&&this.isRefreshing==false){
                        if(this.loadingDialog==null){
                            this.loadingDialog=new LoadingDialog(this);
                        }
                        this.loadingDialog.show();
                    }
                    ApiRequests.requestVouchers(getApplicationContext(), String.valueOf(PreferenceStore.getUserId()), voucherPage, 10, new CouponsTabThreeCallback(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkChanged(String netType) {
        // Returns early when the layout has no network error view. An empty netType shows the
        // banner; a non-empty one hides it and reloads from scratch.
        View noNetLayout = findViewById(R.id.network_error_layout);
        if (noNetLayout == null) {
            return;
        }
        noNetLayout.setVisibility(TextUtils.isEmpty(netType) ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(netType)){
            this.emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // All three caches and page counters are cleared, not only the current tab's, so every
            // tab fetches from page 0 again; only initialTab is loaded now.
            this.voucherList=null;
            this.giftCardList=null;
            this.couponList=null;
            this.couponPage=0;
            this.giftCardPage=0;
            this.voucherPage=0;
            // initialTab is set at the end of onCreate to TAB_COUPON (0), so this reloads the
            // coupon tab even when another tab is current.
            loadTab(initialTab);
        }
        // The listener is attached again on every call, whatever the network state.
        noNetLayout.setOnClickListener(new CouponsSettingsClickListener(this));
    }

    protected void setRefreshTime(String refreshTime) {
        // The null check lets this run safely before initViews has found the list.
        if (this.listView != null)
            this.listView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        // Set first so loadTab skips the dialog. Nulling the current tab's list bypasses the
        // cached branch and resetting its page restarts at page 0; the other tabs' caches are
        // kept.
        this.isRefreshing=true;
        switch (currentTab){
            case 0:
                this.couponList = null;
                this.couponPage = 0;
                loadTab(TAB_COUPON);
                break;
            case 1:
                this.giftCardList = null;
                this.giftCardPage = 0;
                loadTab(TAB_GIFTCARD);
                break;
            case 2:
                this.voucherList = null;
                this.voucherPage = 0;
                loadTab(TAB_VOUCHER);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Drops all three cached lists before the activity finishes.
        this.couponList=null;
        this.giftCardList=null;
        this.voucherList=null;
        super.finish();
    }


    @Override
    public void onLoadMore() {
        // isLoadingMore makes loadTab send a request even though the list already has items, with
        // no dialog; it uses the page counter's current value, since nothing here advances it.
        this.isLoadingMore=true;
        switch (currentTab){
            case 0:
                loadTab(TAB_COUPON);
                break;
            case 1:
                loadTab(TAB_GIFTCARD);
                break;
            case 2:
                loadTab(TAB_VOUCHER);
                break;
            default:
                break;
        }
    }

    int initialTab;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes 1 and 2 with RESULT_OK refresh only the current tab through onRefresh; any
        // other code or result is ignored.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                case 2:
                    onRefresh();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons);

        inflater = LayoutInflater.from(this);

        // initViews must run before loadTab, which uses listView, emptyView and adapter; it also
        // shows the first loading dialog.
        initViews();
        this.couponPage = 0;
        this.giftCardPage = 0;
        this.voucherPage = 0;
        currentTab=TAB_COUPON;
        // couponList is still null here, so this always requests coupon page 0, and loadTab calls
        // show again on the dialog that initViews already showed.
        loadTab(TAB_COUPON);
        setRefreshTime(getRefreshTimeText());
        // Set after the first load; onNetworkChanged reloads this tab after reconnecting.
        initialTab=TAB_COUPON;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        AnalyticsHelper.pageEnd(this, "MyCouponsAndGiftcardActivity");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((F2CApplication) getApplication()).addListener(this);
        AnalyticsHelper.pageStart(this, "MyCouponsAndGiftcardActivity");
        AnalyticsHelper.initialize(this);
    }

    private void initViews(){
        this.initTitleBar();
        // Outside touches cannot dismiss this dialog; it is shown before onCreate starts the first
        // request.
        this.loadingDialog=new LoadingDialog(this);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.show();
        this.listView=(RefreshListView)this.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        // Load-more stays off and the footer stays hidden until loadTab shows a tab whose has-more
        // flag is true.
        listView.setPullLoadEnable(false);
        listView.setFooterViewVisible(View.GONE);
        // Routes onRefresh and onLoadMore from the list to this activity.
        listView.setXListViewListener(this);
        adapter = new CouponsListAdapter(this);
        this.listView.setAdapter(adapter);

        this.emptyView=(TextView)findViewById(R.id.empty_text);
        this.emptyView.setVisibility(View.GONE);

    }


}
