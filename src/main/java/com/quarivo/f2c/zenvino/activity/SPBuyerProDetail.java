/*
 * Shows a product detail page with three tabs (comments, "want" users and orders), each backed by
 * one fragment swapped into fragment_container. onCreate reads the counts and the starting tab
 * from the launch intent, builds the fragments and views, starts a request keyed by user id and
 * serial id, and then opens the requested tab. The radio buttons call showTab through a shared
 * click listener, and setCommentCount rewrites the comment label later. showAttributes turns a
 * list of templates into one text row per shopId. The static scrollView, screenHeight and instance
 * fields are set in onCreate so other classes can reach this screen.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.R;
import com.quarivo.f2c.SessionListener;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.zenvino.fragment.CommentFragment;
import com.zenvino.fragment.OrderFragment;
import com.zenvino.fragment.WantPersonFragment;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SPBuyerProDetail extends android.support.v4.app.FragmentActivity implements SessionListener {
    /**
     * Static, assigned in onCreate, so it refers to the scroll container of the most recently
     * created instance.
     */
    public static ScrollView scrollView;
    ImageView imageView;
    TextView titleText, subtitleText, priceText, originalPriceText, stockText,
            salesText;
    private LinearLayout attrLayout;
    private RelativeLayout commentContainer;

    /**
     * Taken from the "activity_status" extra, -1 if absent. A value of 2 hides the "want" tab in
     * initViews.
     */
    private int activityStatus;
    String createTime;
    private int commentNum;
    private int wantNum;
    private int orderNum;
    RadioButton radioComment, radioWant, radioOrder;
    /**
     * Pixel height of the default display, read once in onCreate.
     */
    public static int screenHeight;
    public static SPBuyerProDetail instance;
    private android.support.v4.app.FragmentManager fragmentManager;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;
    Resources resources;
    private CommentFragment commentFragment;
    private WantPersonFragment wantPersonFragment;
    private OrderFragment orderFragment;
    /**
     * Taken from the "tab_index" extra, with -1 when absent. Passed straight to showTab, which
     * treats any value outside 0–2 as the comment fragment.
     */
    private int tabIndex;
    private final int TAB_COMMENT = 0;
    private final int TAB_WANT = 1;
    private final int TAB_ORDER = 2;

    /**
     * Needs resources and the three counts to be set first, because the tab labels are formatted
     * from them here. onCreate assigns them before calling this method.
     */
    private void initViews() {
        initTitleBar();
        commentContainer = (RelativeLayout) findViewById(R.id.comment_container);
        radioComment = (RadioButton) findViewById(R.id.radio_comment);
        radioWant = (RadioButton) findViewById(R.id.radio_want);

        // Hiding the button removes the "want" tab from view, but its listener is still attached
        // below.
        if (activityStatus == 2) {
            radioWant.setVisibility(View.GONE);
        }

        radioOrder = (RadioButton) findViewById(R.id.radio_order);
        radioComment.setOnClickListener(tabClickListener);
        radioWant.setOnClickListener(tabClickListener);
        radioOrder.setOnClickListener(tabClickListener);
        String commentStr = String.format(
                resources.getString(R.string.show_comment), commentNum);
        radioComment.setText(commentStr);
        String wantStr = String.format(
                resources.getString(R.string.show_want_this), wantNum);
        radioWant.setText(wantStr);
        String orderStr = String.format(
                resources.getString(R.string.pay_radio_string), orderNum);
        radioOrder.setText(orderStr);
        imageView = (ImageView) findViewById(R.id.img_original_photo);
        titleText = (TextView) findViewById(R.id.text_not_start_title);
        subtitleText = (TextView) findViewById(R.id.text_not_start_subtitle);
        priceText = (TextView) findViewById(R.id.text_not_start_price);
        stockText = (TextView) findViewById(R.id.text_not_start_stock);
        salesText = (TextView) findViewById(R.id.text_not_start_sales);
        originalPriceText = (TextView) findViewById(R.id.text_original_price);
        attrLayout = (LinearLayout) findViewById(R.id.edit_ll_attrs_info);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.product_detail_tv_title).setActionVisible(false)
                .setOnActionListener(new ProTitleBarActionListener(this));
    }

    /**
     * Uses the same format resource as initViews, so the label keeps its layout and only the
     * number changes.
     */
    public void setCommentCount(int count) {
        String commentStr = String.format(
                resources.getString(R.string.show_comment), count);
        radioComment.setText(commentStr);
    }

    /**
     * 填充属性信息
     * 
     * @param list
     */
    public void showAttributes(ArrayList list) {
        if (list.size() <= 0) {
            return;
        }
        HashMap<String, ArrayList<ItemKey>> dataMap = new HashMap<String, ArrayList<ItemKey>>();
        for (Template t : (ArrayList<Template>) list) {
            ArrayList<ItemKey> children = t.attrs;
            if (children != null && children.size() != 0) {
                for (ItemKey i : children) {
                    // Duplicates are detected with ItemKey equality. The first occurrence is
                    // stored, and each occurrence adds its count to that stored item's children.
                    // For example, two equal keys in shop "s1" with counts 2 and 3 leave one
                    // stored key whose children end in 2 and 3, and it contributes its goodsId to
                    // the "s1" line once.
                    if (dataMap.containsKey(i.shopId)) {
                        ArrayList<ItemKey> values = dataMap.get(i.shopId);
                        if (values.contains(i)) {
                            values.get(values.indexOf(i)).children.add(i.count);
                        } else {
                            i.children.add(i.count);
                            values.add(i);
                        }
                    } else {
                        ArrayList<ItemKey> values = new ArrayList<ItemKey>();
                        i.children.add(i.count);
                        values.add(i);
                        dataMap.put(i.shopId, values);
                    }
                }
            }
        }
        // Templates without attrs contribute nothing, so this can still be empty after a
        // non-empty list.
        if (dataMap.size() == 0) {
            return;
        }

        // Old rows are cleared only once there is at least one group to show.
        attrLayout.removeAllViews();
        // 遍历map，开始填充数据
        Iterator iter = dataMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String shopNo = (String) entry.getKey();
            ArrayList<ItemKey> value = (ArrayList<ItemKey>) entry.getValue();
            // 构建文本框
            StringBuffer text = new StringBuffer(shopNo.concat(":"));
            for (ItemKey i : value) {
                text.append(i.goodsId + " ");
            }
            attrLayout.addView(createTextView(text.toString()));
        }
    }

    /**
     * Text is 16sp, with 10 px padding on the left and 20 px on the right.
     */
    private TextView createTextView(String str) {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setText(str);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.LEFT);
        textView.setPadding(10, 0, 20, 0);
        textView.setTextSize(16.0f);
        return textView;
    }

    /**
     * Starts at -1 and is set to tabIndex after the first showTab in onCreate.
     */
    int currentIndex = -1;
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    /**
     * Starts from commentFragment, so an index outside 0–2 (for example, -1 from a missing extra)
     * still shows comments but leaves the radio buttons and the comment container unchanged. Each
     * call commits a new replace transaction with one of the three fragment instances built in
     * onCreate.
     */
    void showTab(int index) {
        Fragment fragment = commentFragment;
        switch (index) {
            case TAB_COMMENT:
                commentContainer.setVisibility(View.VISIBLE);
                fragment = commentFragment;
                radioComment.setChecked(true);
                radioWant.setChecked(false);
                radioOrder.setChecked(false);
                break;
            case TAB_WANT:
                commentContainer.setVisibility(View.GONE);
                fragment = wantPersonFragment;
                radioComment.setChecked(false);
                radioWant.setChecked(true);
                radioOrder.setChecked(false);
                break;
            case TAB_ORDER:
                commentContainer.setVisibility(View.GONE);
                fragment = orderFragment;
                radioComment.setChecked(false);
                radioWant.setChecked(false);
                radioOrder.setChecked(true);
                break;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Reads serial_id again with a default of 0, so a missing extra requests "0". The reply goes
     * to a callback that holds this activity.
     */
    private void loadCommentCount() {
        Intent intent = getIntent();
        String serialId = intent.getIntExtra("serial_id", 0) + "";
        ApiRequests.fetchByKeyPair(this,
                "" + PreferenceStore.getCmsUserId(), serialId,
                new CommentCountCallback(this));
    }

    /**
     * Shows the empty view for a null or empty network type and hides it for any other value.
     */
    @Override
    public void onNetworkChanged(String networkType) {
        View emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(new ProEmptyViewClickListener(this));
        if (emptyView != null) {
            emptyView.setVisibility(TextUtils.isEmpty(networkType) ? View.VISIBLE
                    : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_has_pay_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_container);
        resources = this.getResources();
        instance = this;
        // "window" is the value of Context.WINDOW_SERVICE, so this returns the WindowManager.
        WindowManager w = (WindowManager) getSystemService("window");
        Display d = w.getDefaultDisplay();
        screenHeight = d.getHeight();
        Intent intent = getIntent();
        activityStatus = intent.getIntExtra("activity_status", -1);
        createTime = intent.getStringExtra("createTime");
        commentNum = intent.getIntExtra("commentNum", 0);
        wantNum = intent.getIntExtra("wantNum", 0);
        orderNum = intent.getIntExtra("orderNum", 0);
        // ----传过来的index值
        tabIndex = intent.getIntExtra("tab_index", -1);
        // 初始化tab
        commentFragment = new CommentFragment();
        wantPersonFragment = new WantPersonFragment();
        orderFragment = new OrderFragment();

        initViews();// 初始化
        // The request starts before the first tab is shown and does not wait for a reply.
        loadCommentCount();
        showTab(tabIndex);
        currentIndex = tabIndex;
    }

    /**
     * Unregistering here pairs with the addListener in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((F2CApplication) getApplication()).removeListener(this);
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "SPBuyerProDetail");
    }

    /**
     * Re-registers for network changes and applies the current state at once, so the empty view is
     * right after returning to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        F2CApplication app = (F2CApplication) getApplication();
        app.addListener(this);
        onNetworkChanged(app.networkType);
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "SPBuyerProDetail");
    }
}
