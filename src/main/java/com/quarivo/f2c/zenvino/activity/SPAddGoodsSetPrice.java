/*
 * Lets the user enter a price and a purchase quantity for each goods variant passed in through the
 * PRE_GOODSINFO extra, then sends the edited list to the next screen. onCreate reads the list, and
 * buildGoodsViews inflates one row per variant, grouping rows by attribute key count and first-key
 * goodsId. collectPrices reads the rows back in the same order, validates them and writes price
 * and quantity into both goodsInfo and goodsList. goToGoodsShow copies the incoming extras plus
 * these lists into SpBuyerGoodsShow under request code 4. When that screen returns RESULT_OK, this
 * one finishes with RESULT_OK as well.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.ScoreRecord;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 给商品批号及id并设置价格和最大购买量
 *
 */
public class SPAddGoodsSetPrice extends Activity {
    private final String pageName = "Buyer_AddGoods_SetPrice";
    /**
     * Raw list deserialized from PRE_GOODSINFO; collectPrices overwrites each entry's id, quantity
     * and unitPrice in place before goToGoodsShow forwards it.
     */
    private ArrayList goodsInfo;
    /**
     * ScoreRecord list rebuilt on every collectPrices call; it is cleared whenever validation
     * fails, so after a call it is either empty or holds one record per row.
     */
    List goodsList;
    Handler handler;
    private LoadingDialog loadingDialog;
    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Inflated price rows in creation order; entries without attrs produce no row, so the index
     * pairing with goodsInfo assumes every entry has at least one key.
     */
    private List priceLayouts;
    /**
     * Maps a group key such as "2_7" to the vertical layout that holds that group's rows, so later
     * variants of the same group are appended under the existing title.
     */
    private Map layoutMap;
    private String activityId;
    /**
     * One shared params instance, reused for every title and panel this screen creates.
     */
    AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            AbsListView.LayoutParams.WRAP_CONTENT);

    final void sendPriceRequest() {
        // The user id from PreferenceStore.getCmsUserId() is concatenated with "" to send it as a
        // string; the result goes to GoodsAddedCallback.
        ApiRequests.fetchByKeyPair(this, PreferenceStore.getCmsUserId() + "", activityId, new GoodsAddedCallback(this));
    }

    /**
     * priceLayouts must exist before buildGoodsViews runs, which is why onCreate calls this first.
     */
    private void initViews() {
        initTitleBar();
        container = (LinearLayout) findViewById(R.id.lay_goods_container);
        priceLayouts = new ArrayList();
    }

    /**
     * Builds one price row per goods entry whose attrs list is non-null and non-empty. Rows
     * whose key count and first key's goodsId match share one group under a single title. Rows are
     * appended to priceLayouts in goodsInfo order, and collectPrices relies on that order.
     */
    private void buildGoodsViews() {
        // Expects PRE_GOODSINFO to be present; a missing extra leaves goodsInfo null and this loop
        // throws.
        for (GoodsInfo info : (ArrayList<GoodsInfo>) goodsInfo) {
            ArrayList<ItemKey> keys = info.attrs;
            if (keys != null) {
                int kc = keys.size();
                if (kc >= 1) {
                    ItemKey data = keys.get(0);
                    // 根据key的个数和第一个规格匹配Title
                    String matched = keys.size() + "_" + data.goodsId;
                    LinearLayout innerPriceLayout = null;
                    if (layoutMap.containsKey(matched)) {
                        // 判断是否已经存在相同的规格
                        LinearLayout contentPanel = (LinearLayout) layoutMap.get(matched);
                        // Inflated with no parent, so the row is attached only by the addView call
                        // that follows.
                        innerPriceLayout = (LinearLayout) inflater.inflate(R.layout.item_set_price, null);
                        contentPanel.addView(innerPriceLayout);
                    } else {
                        // New group: a title from the first key, then a panel holding the padded
                        // row layout followed by a 2 px divider. Storing mainLayout rather than
                        // groupPanel in the map keeps later rows above the divider.
                        container.addView(createTitleView(data.buildKey()));
                        LinearLayout groupPanel = new LinearLayout(this);
                        groupPanel.setLayoutParams(itemLayoutParams);
                        groupPanel.setOrientation(LinearLayout.VERTICAL);
                        container.addView(groupPanel);
                        LinearLayout mainLayout = new LinearLayout(this);
                        mainLayout.setLayoutParams(itemLayoutParams);
                        mainLayout.setPadding(20, 20, 20, 20);
                        mainLayout.setOrientation(LinearLayout.VERTICAL);
                        groupPanel.addView(mainLayout);
                        View divider = new View(this);
                        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 2));
                        divider.setBackgroundColor(getResources().getColor(R.color.f_grid_divider));
                        groupPanel.addView(divider);
                        innerPriceLayout = (LinearLayout) inflater.inflate(R.layout.item_set_price, null);
                        mainLayout.addView(innerPriceLayout);
                        layoutMap.put(matched, mainLayout);
                    }
                    TextView descriptionView = (TextView) innerPriceLayout.findViewById(R.id.tv_mark);
                    TextView indexView = (TextView) innerPriceLayout.findViewById(R.id.tv_index);
                    // The index is kept in a hidden view; collectPrices rewrites each
                    // GoodsInfo.id itself, so this view only carries the incoming value.
                    indexView.setText(info.id);
                    indexView.setVisibility(View.GONE);
                    priceLayouts.add(innerPriceLayout);
                    // With two or more keys the second key labels the row; INVISIBLE rather than
                    // GONE keeps single-key rows the same width as labelled ones.
                    if (kc >= 2) {
                        descriptionView.setText(keys.get(1).buildKey());
                        descriptionView.setVisibility(View.VISIBLE);
                    } else {
                        descriptionView.setText("");
                        descriptionView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitleResource(R.string.add_goods).addAction(new TitleBarAction(
                1, 0, R.drawable.btn_title_back)).setContentVisible(false).setOnActionListener(new PriceDialogListener(this));
    }

    /**
     * Forwards every incoming extra unchanged, except goodsInfo and goodsList, which carry this
     * screen's edits. PRE_GOODSDETAILS must be present, because its goodsInfo field is replaced
     * before it is resent.
     */
    final void goToGoodsShow() {
        Intent intent = new Intent();
        intent.setClass(this, SpBuyerGoodsShow.class);
        intent.putExtra("PRE_GOODSINFO", goodsInfo);
        intent.putExtra("PRE_MODE", getIntent().getIntExtra("PRE_MODE", 1));
        intent.putExtra("PRE_MLIST", getIntent().getParcelableArrayListExtra("PRE_MLIST"));
        intent.putExtra("PRE_ACTIVITYID", getIntent().getStringExtra("PRE_ACTIVITYID"));
        intent.putExtra("PRE_CATEGORYID", getIntent().getStringExtra("PRE_CATEGORYID"));
        intent.putExtra("PRE_PRODUCTID", getIntent().getStringExtra("PRE_PRODUCTID"));
        intent.putExtra("PRE_GOODNAME", getIntent().getStringExtra("PRE_GOODNAME"));
        intent.putExtra("PRE_SLOGAN", getIntent().getStringExtra("PRE_SLOGAN"));
        intent.putExtra("PRE_LIMITNUM", getIntent().getIntExtra("PRE_LIMITNUM", 0));
        intent.putExtra("PRE_STORE", getIntent().getIntExtra("PRE_STORE", -1));
        intent.putExtra("PRE_PRICE", getIntent().getFloatExtra("PRE_PRICE", -1));
        intent.putExtra("PRE_ATTRS", getIntent().getSerializableExtra("PRE_ATTRS"));

        intent.putExtra("PRE_GOODSLIST", (Serializable) goodsList);
        GoodsDetail gd = (GoodsDetail) getIntent().getSerializableExtra("PRE_GOODSDETAILS");
        gd.goodsInfo = goodsInfo;
        intent.putExtra("PRE_GOODSDETAILS", gd);
        // Request code 4 is the one onActivityResult waits for to close this screen.
        startActivityForResult(intent, 4);
    }

    /**
     * Returns true only when every row passes. The first bad row shows a toast, empties goodsList
     * and returns false, but goodsInfo entries for earlier rows have already been updated.
     * Example: price "12.5" and quantity "3" on the first row give a record named "1" with weight
     * 12.5 and count 3.
     */
    final boolean collectPrices() {
        boolean result = false;
        goodsList.clear();
        for (int i = 0; i < priceLayouts.size(); i++) {
            LinearLayout priceLayout = (LinearLayout) priceLayouts.get(i);
            TextView indexView = (TextView) priceLayout.findViewById(R.id.tv_index);
            EditText priceText = (EditText) priceLayout.findViewById(R.id.et_price);
            EditText quantityText = (EditText) priceLayout.findViewById(R.id.et_quantity);
            String priceValue = priceText.getText().toString().trim();
            String quantityValue = quantityText.getText().toString().trim();
            // Blank price or quantity fails with the price warning before any parsing happens.
            if (TextUtils.isEmpty(priceValue) || TextUtils.isEmpty(quantityValue)) {
                ToastUtils.showToastById(this, R.string.price_warn);
                goodsList.clear();
                return result;
            } else {
                double price;
                try {
                    price = Double.parseDouble(priceText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showToastById(this, R.string.price_warn);
                    goodsList.clear();
                    return result;
                }
                int count;
                try {
                    // Only whole numbers pass: "2.5" throws here and shows the count warning
                    // instead of the price warning.
                    count = Integer.parseInt(quantityText.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtils.showToastById(this, R.string.set_count_warn);
                    goodsList.clear();
                    return result;
                }
                // Any text that parses to exactly zero, such as "0.00", is rejected.
                if (price == 0) {
                    ToastUtils.showToastById(this, R.string.price_not_zero);
                    goodsList.clear();
                    return result;
                }
                ScoreRecord record = new ScoreRecord();
                // Row numbers are 1-based: the third row gets name and id "3". The i-th row
                // writes into goodsInfo.get(i).
                record.name = (i + 1) + "";
                record.weight = price;
                record.count = count;
                goodsList.add(record);
                ((GoodsInfo) goodsInfo.get(i)).id = (i + 1) + "";
                ((GoodsInfo) goodsInfo.get(i)).quantity = count;
                ((GoodsInfo) goodsInfo.get(i)).unitPrice = price;
            }
        }
        result = true;
        return result;
    }

    TextView createTitleView(String title) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setLayoutParams(itemLayoutParams);
        titleView.setGravity(Gravity.LEFT);
        titleView.setPadding(20, 20, 20, 5);
        titleView.setTextSize(20);
        titleView.setTextColor(getResources().getColor(R.color.divide_action));
        return titleView;
    }

    /**
     * Only a RESULT_OK from request 4 closes this screen, passing RESULT_OK back so the caller
     * also learns the goods were added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (requestCode == 4) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_set_price_other);
        // The dialog is only prepared here, and onPause dismisses it.
        if (loadingDialog == null) {
            String message = getResources().getString(R.string.request_trans);
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(message);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        layoutMap = new HashMap();
        goodsList = new ArrayList();
        handler = new PriceHandler(this);
        inflater = LayoutInflater.from(this);
        goodsInfo = (ArrayList) getIntent().getSerializableExtra("PRE_GOODSINFO");
        initViews();
        buildGoodsViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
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
    }
}
