/*
 * Shows one buyer activity: a header with its image, title, date range and location, above a list
 * of goods requested from SpreeRequests.fetchFiltered. The ActivityDetail comes from an intent
 * extra and must be set before initViews, which reads it directly. For status 2 the screen also
 * fetches main-page buyer info and adds a share action. Results from a child screen under
 * activityRequestCode patch the returned list item in place. onResume reloads the list whenever
 * the goodsAdded value in Analytics is true.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

/**
 * 拼手页面-活动详情
 *
 */
public class SPBuyerActivitiyDetail extends Activity implements RefreshListener {
    private final String pageName = "Buyer_ActivitiyDetail";
    /**
     * Page size sent with every fetchFiltered request from this screen.
     */
    private final int pageSize = 10;
    boolean hasMore = true;
    int paddingPx = 5;
    int pageIndex = 1;
    com.quarivo.f2c.mould.RequestListener loadCallback = new DetailDataCallback(this);
    Handler handler;
    /**
     * Guards lazy creation of handler in startCountdown.
     */
    Object lock = new Object();
    /**
     * Whole seconds elapsed since startTime, set by updateRemaining.
     */
    long remainSeconds = 0;
    LayoutInflater inflater;
    ItemList goodsList;
    RefreshListView listView;
    DetailAdapter adapter;
    private View headerView;
    private TextView actionButton;
    Resources resources;
    String emptyText;
    ActivityDetail activityInfo;
    BuyerActivityDetailViewHolder pageLoader;
    int activityRequestCode = 1;
    /**
     * Static flag shared by all instances; onResume only clears it.
     */
    public static boolean needRefresh = false;
    long startTime;
    TextView statusView;
    View.OnClickListener actionClickListener = new DetailClickListener(this);

    /**
     * Splits a positive second count into days, hours, minutes and seconds but prints only the
     * last three. Example: 90061 gives 1 day, 1 hour, 1 minute and 1 second, and the result is
     * "01:01:01". Zero or negative input gives "".
     */
    public static String formatCountdown(long second) {
        String result = "";
        if (second <= 0) {
            result = "";
        } else {
            long days = Math.abs(second / (60 * 60 * 24));
            long hours = Math.abs((second - days * 60 * 60 * 24) / (60 * 60));
            long minutes = Math.abs((second - days * 60 * 60 * 24 - hours * 60 * 60) / 60);
            long seconds = Math.abs(second - days * 60 * 60 * 24 - hours * 60 * 60 - minutes * 60);
            result = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        return result;
    }

    /**
     * Drops the seconds field when the time part has three colon-separated fields, turns dashes
     * into dots and joins both ends with "-". For example, "a-b-c 10:20:30" becomes "a.b.c 10:20".
     * If either argument is empty, the result is "".
     */
    private String formatDateRange(String start, String end) {
        String startDate = "";
        String endDate = "";
        String result = "";
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            String[] temp = start.split(" ");
            if (temp.length > 1 && temp[1].split(":").length > 2) {
                String t = start;
                startDate = t.substring(0, t.lastIndexOf(":"));
            } else {
                startDate = start;
            }
            temp = end.split(" ");
            if (temp.length > 1 && temp[1].split(":").length > 2) {
                String t = end;
                endDate = t.substring(0, t.lastIndexOf(":"));
            } else {
                endDate = end;
            }
            result = startDate.replace("-", ".").concat("-").concat(endDate.replace("-", "."));
        }
        return result;
    }

    /**
     * Requests the current pageIndex with pageSize rows; DetailDataCallback receives the result.
     */
    private void loadDetail() {
        SpreeRequests.fetchFiltered(this, activityInfo.id, PreferenceStore.getCmsUserId() + "", pageIndex, pageSize, loadCallback);
    }

    /**
     * The header is filled from activityInfo and added before the adapter is set.
     */
    private void initViews() {
        initTitleBar();
        listView = (RefreshListView) findViewById(R.id.list_root);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        adapter = new DetailAdapter(this);
        headerView = this.inflater.inflate(R.layout.item_act_detail_header, null);
        TextView title = (TextView) headerView.findViewById(R.id.tv_title);
        TextView desc = (TextView) headerView.findViewById(R.id.tv_subtitle);
        TextView time = (TextView) headerView.findViewById(R.id.tv_time);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_main);
        statusView = (TextView) headerView.findViewById(R.id.tv_life);

        if (activityInfo.status == 2) {
            ApiRequests.fetchMainPage(this, new BuyerInfoCallback(this));
        }
        ImageLoaderHelper.displayImage(activityInfo.inletImgUrl, imageView);
        title.setText(activityInfo.eventName);
        time.setText(formatDateRange(activityInfo.getStartTime(), activityInfo.getEndTime()));
        desc.setText(activityInfo.locationDesc);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        actionButton = (TextView) findViewById(R.id.tv_action);
        actionButton.setOnClickListener(actionClickListener);
    }

    /**
     * Converts a millisecond difference into whole seconds: 5500 ms after startTime gives 5.
     */
    final void updateRemaining(long now) {
        remainSeconds = (now - startTime) / 1000;
    }

    /**
     * Prefixes a zero for values up to 9: 7 gives "07" and 12 gives "12".
     */
    private static String padTwoDigits(long value) {
        return new StringBuilder().append(value > 9 ? "" : "0").append(value).toString();
    }

    /**
     * Under the lock, concurrent callers share one Handler; each call still posts a new
     * CountdownRunnable.
     */
    final void startCountdown() {
        synchronized (lock) {
            if (handler == null) {
                handler = new Handler();
            }
            CountdownRunnable action = new CountdownRunnable(this);
            handler.post(action);
        }
    }

    /**
     * Action id 1 (share) is added only for status 2, while action id 2 is always added; both go
     * to the same DetailActionListener.
     */
    private void initTitleBar() {
        TitleBar bar = (TitleBar) findViewById(R.id.title_bar);
        if (activityInfo != null && activityInfo.status == 2) {
            bar.addAction(new TitleBarAction(1, 0, R.drawable.btn_shopping_share));
        }
        bar.setTitleResource(R.string.activity_details).setContentVisible(false).addAction(
                new TitleBarAction(2, 0, R.drawable.icon_order_detail_more))
                .setOnActionListener(new DetailActionListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == activityRequestCode) {
            if (data != null && adapter != null && goodsList != null) {
                int position = data.getIntExtra("position", -1);
                // The "commentNum" extra is written into the item's rank only when it is present
                // and not negative.
                int price = data.getIntExtra("commentNum", -1);
                boolean isStopSell = data.getBooleanExtra("isStopSell", false);
                // The default -1 means no position was returned, so nothing is patched.
                if (position >= 0) {
                    EventPair target = (EventPair) goodsList.get(position);
                    RoundConfig r = target.second;
                    if (r != null && price >= 0) {
                        r.rank = price;
                    }
                    // A stop-sell result marks the round finished and zeroes its score before the
                    // list redraws.
                    if (r != null && isStopSell) {
                        r.finished = isStopSell;
                        r.score = 0;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_act_detail);
        this.resources = getResources();
        // 12 dp converted to pixels for the current screen density.
        paddingPx = DensityUtils.dip2px(this, 12f);
        emptyText = resources.getString(R.string.rmb);
        inflater = LayoutInflater.from(this);
        activityInfo = (ActivityDetail) getIntent().getSerializableExtra("买手活动详情");
        initViews();
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.getLoader().pause();
        AnalyticsHelper.pageEnd(this, pageName);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.getLoader().resume();
        AnalyticsHelper.pageStart(this, pageName);
        AnalyticsHelper.initialize(this);
        if (needRefresh) {
            needRefresh = false;
        }
        // The goodsAdded flag is only read here, not cleared, so every resume reloads while it
        // stays true.
        Object add = Analytics.get("goodsAdded");
        if (add != null && (Boolean) add) {
            loadDetail();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

}
