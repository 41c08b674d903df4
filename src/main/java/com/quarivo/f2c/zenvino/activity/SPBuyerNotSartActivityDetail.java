/*
 * Shows a buyer activity that has not started yet: a header with images, a status badge, the date
 * range, a remark, and brand and category lines, above a goods list. onCreate reads the
 * ActivityDetail from the "act" extra, finds the header views, builds the adapter and binds the
 * data. bindActivityData sets activityId, which loadDetail then sends to
 * SpreeRequests.fetchFiltered; BuyerNotStartDetailDataCallback receives the result. A RESULT_OK
 * under request code 1 removes the returned position from goodsList. onResume reloads whenever the
 * goodsAdded value in Analytics is true.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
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
 * 拼手页面-未开始活动详情
 */
public class SPBuyerNotSartActivityDetail extends Activity implements RefreshListener {
    int pageIndex = 1;
    int paddingPx = 5;
    BuyerNotStartDetailAdapter adapter;
    BuyerNotStartItemHolder refreshListener;
    /**
     * Text of R.string.rmb, loaded once in onCreate.
     */
    String unitText;
    private com.quarivo.f2c.mould.RequestListener loadCallback = new BuyerNotStartDetailDataCallback(this);
    com.quarivo.f2c.zenvino.model.ActivityDetail activityInfo;
    public TextView titleView;
    public TextView priceView;
    public TextView timeView;
    public TextView statusView;
    public TextView descView;
    public TextView remarkView;
    /**
     * Text of R.string.added, loaded once in onCreate.
     */
    String hintText;
    LayoutInflater inflater;
    ItemList goodsList;
    Context context;
    private Resources resources;
    View.OnClickListener actionClickListener = new BuyerNotStartDetailClickListener(this);
    RefreshListView listView;
    public ImageView avatarView;
    public ImageView imageView;

    /**
     * Same formatting as the other detail screen: the seconds field is dropped when present,
     * dashes become dots, and an empty start or end gives "".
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
     * activityId is only set by bindActivityData, so this must run after it. This screen sends 0
     * as the page size.
     */
    private void loadDetail() {
        SpreeRequests.fetchFiltered(context, activityId, PreferenceStore.getCmsUserId() + "", pageIndex, 0, loadCallback);
    }

    /**
     * Fills the header views found in initViews. Status 1, 2 and 3 pick the going, waiting and
     * finished badge; any other value leaves the badge background unchanged. The subtitle and
     * description views both show locationDesc.
     */
    private void bindActivityData() {
        if (activityInfo != null) {
            activityId = activityInfo.id;
            ImageLoaderHelper.displayImage(activityInfo.inletImgUrl, imageView);
            ImageLoaderHelper.displayImage(activityInfo.avatarUrl, avatarView);
            titleView.setText(activityInfo.eventName);
            switch (activityInfo.status) {
                case 1:
                    statusView.setBackgroundResource(R.drawable.activity_going);
                    break;
                case 2:
                    statusView.setBackgroundResource(R.drawable.activity_waiting);
                    break;
                case 3:
                    statusView.setBackgroundResource(R.drawable.activity_finish);
                    break;
            }

            timeView.setText(formatDateRange(activityInfo.getStartTime(),
                    activityInfo.getEndTime()));
            priceView.setText(activityInfo.locationDesc);

            descView.setText(activityInfo.locationDesc);
            remarkView.setText(activityInfo.remark);
            // Brands and categories are each optional; a null array adds no views. Each entry becomes
            // one text line made by createTagView.
            if (activityInfo.brands != null) {
                int size = activityInfo.brands.length;
                for (int i = 0; i < size; i++) {
                    TextView tv = createTagView(activityInfo.brands[i]);
                    featureContainer.addView(tv);
                }
            }

            if (activityInfo.categories != null) {
                int size = activityInfo.categories.length;
                for (int i = 0; i < size; i++) {
                    TextView tv = createTagView(activityInfo.categories[i]);
                    tagContainer.addView(tv);
                }
            }
        }
    }

    /**
     * The feature and tag containers are looked up here, so bindActivityData can only add tag
     * lines after this has run.
     */
    private void initViews() {
        initTitleBar();
        btn = (TextView) findViewById(R.id.tv_action);
        btn.setOnClickListener(actionClickListener);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        listView = (RefreshListView) findViewById(R.id.list_root);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        headerView = this.inflater.inflate(R.layout.item_mom_a_detail_header, null);
        titleView = (TextView) headerView.findViewById(R.id.tv_title);
        priceView = (TextView) headerView.findViewById(R.id.tv_subtitle);
        descView = (TextView) headerView.findViewById(R.id.tv_desc);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        statusView = (TextView) headerView.findViewById(R.id.tv_activity_status);
        remarkView = (TextView) headerView.findViewById(R.id.tv_remark);
        imageView = (ImageView) headerView.findViewById(R.id.iv_main);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_avatar);

        featureContainer = (LinearLayout) headerView.findViewById(R.id.layout_features);
        tagContainer = (LinearLayout) headerView.findViewById(R.id.layout_tags);

        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

    }

    private void initTitleBar() {
        TitleBar bar = (TitleBar) findViewById(R.id.title_bar);
        // Unlike the other detail screen, the share action is added whatever the status.
        bar.addAction(new TitleBarAction(1, 0, R.drawable.btn_shopping_share));
        bar.setTitleResource(R.string.activity_details).setContentVisible(false).addAction(
                new TitleBarAction(2, 0, R.drawable.icon_order_detail_more))
                .setOnActionListener(new BuyerNotStartDetailMenuListener(this));
    }

    /**
     * Creates new layout params on each call, so no two tag views share one params object.
     */
    TextView createTagView(String text) {
        AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setLayoutParams(itemLayoutParams);
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(20, 20, 20, 5);
        tv.setTextSize(20);
        return tv;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 1) {
            if (data != null && adapter != null && goodsList != null) {
                int p = data.getIntExtra("position", -1);
                if (p >= 0 && p < goodsList.size()) {
                    goodsList.remove(p);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private TextView emptyView;
    private TextView btn;
    private View headerView;
    private LinearLayout featureContainer;
    private LinearLayout tagContainer;
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_not_sart_detail);
        // "input_method" is the system service name for the input method manager.
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        inflater = LayoutInflater.from(this);
        context = this;
        resources = getResources();
        unitText = resources.getString(R.string.rmb);
        hintText = resources.getString(R.string.added);
        paddingPx = DensityUtils.dip2px(this, 12f);
        activityInfo = (com.quarivo.f2c.zenvino.model.ActivityDetail) getIntent()
                .getSerializableExtra("act");
        initViews();
        adapter = new BuyerNotStartDetailAdapter(this);
        listView.setAdapter(adapter);
        iconDrawable = getResources().getDrawable(R.drawable.icon_group_postion);
        tagDrawable = getResources().getDrawable(R.drawable.icon_product_tag);
        markDrawable = getResources().getDrawable(R.drawable.icon_group_time);
        // Each drawable gets bounds equal to its minimum width and height.
        iconDrawable
                .setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        tagDrawable.setBounds(0, 0, tagDrawable.getMinimumWidth(), tagDrawable.getMinimumHeight());
        markDrawable.setBounds(0, 0, markDrawable.getMinimumWidth(), markDrawable.getMinimumHeight());
        context = this;
        adapter = new BuyerNotStartDetailAdapter(this);
        bindActivityData();
        loadDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.getLoader().pause();
        AnalyticsHelper.pageEnd(this, "SPBuyerNotSartActivityDetail");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.getLoader().resume();
        Object add = Analytics.get("goodsAdded");
        if (add != null && (Boolean) add) {
            loadDetail();
        }
        AnalyticsHelper.pageStart(this, "SPBuyerNotSartActivityDetail");
        AnalyticsHelper.initialize(this);
    }

    private Drawable iconDrawable;
    private Drawable tagDrawable;
    private Drawable markDrawable;
    private InputMethodManager inputMethodManager;
    boolean needsRefresh = false;
}
