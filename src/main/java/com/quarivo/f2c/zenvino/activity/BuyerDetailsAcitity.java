/*
 * Shows one buyer's profile header with an avatar, text fields, three scores with rating bars, a
 * favorite toggle and a contact button, above a paged list of that buyer's items. onCreate reads
 * the buyer from the launching intent, builds the header and list in initViews, fills the header,
 * and requests the first page unless a restored list already holds items. Later pages are
 * requested from onLoadMore, using the id of the last loaded item as the cursor. Results, favorite
 * taps and item clicks are handled by helper objects that are each built with this activity.
 * Paging and buyer state round-trip through the saved-state Bundle in onSaveInstanceState and
 * onCreate.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.MessageActivity;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;
import com.quarivo.imsdkjni.IMSDKJni;

import java.util.ArrayList;

public class BuyerDetailsAcitity extends Activity implements View.OnClickListener, RefreshListener {
    private Button contactButton;
    private TextView brandText;
    private TextView sellerText;
    private TextView countText;
    private TextView expertText;
    TextView emptyView;
    TextView favoriteText;
    private TextView qualityText;
    private TextView serviceText;
    private TextView logisticsText;
    private View headerView;
    private ImageView avatarView;
    private RatingBar goodsRatingBar;
    private RatingBar serviceRatingBar;
    private RatingBar logisticsRatingBar;
    Context context;
    /**
     * Holds the loaded items; onLoadMore casts its last element to ActivityDetail to get the next
     * cursor, and the whole list is saved and restored under "datas".
     */
    ArrayList goodsList = new ArrayList();
    LayoutInflater inflater;
    private PauseOnScrollListener scrollListener;
    private Drawable unselectedIcon;
    private Drawable selectedIcon;
    /**
     * One listener receives the list-page responses and the responses of both favorite requests
     * sent from onClick.
     */
    RequestListener loadCallback = new BuyerDetailsCallback(this);
    Resources resources;
    ActivityDetail goodsAct;
    Buyer buyer;
    private final String tag = "BuyerDetailsAcitity";
    RefreshListView listView;
    /**
     * currentPage is the cursor sent with each list request: "0" for the first page, then the id
     * of the last loaded item.
     */
    private String currentPage, buyerId, finishedFormat, expertFormat;
    boolean hasMore;
    BuyerDetailsAdapter adapter;
    GoodsViewHolder pageListener;

    /**
     * setCompoundDrawables draws the icon at its own bounds, which is why onCreate calls setBounds
     * on both star icons before they reach this method.
     */
    private void setTextWithIcon(TextView view, int textId, Drawable icon) {
        view.setText(textId);
        view.setCompoundDrawables(icon, null, null, null);
    }

    /**
     * true selects the favorited label with the filled star, false the plain favorite label with
     * the empty star; it is package-visible, so the helper objects can also call it.
     */
    final void updateFavoriteIcon(TextView view, boolean isAttention) {
        if (isAttention) {
            setTextWithIcon(view, R.string.string_buyer_details_favorited, selectedIcon);
        } else {
            setTextWithIcon(view, R.string.string_buyer_favorite, unselectedIcon);
        }
    }

    /**
     * Needs the header views from initViews and a non-null buyer; onCreate calls it only after
     * both are in place.
     */
    private void fillBuyerInfo() {
        brandText.setText(buyer.id);
        sellerText.setText(buyer.address);
        countText.setText(String.format(finishedFormat, buyer.count));

        // A null or empty remark shows the default specialty string instead of formatting an empty
        // value into expertFormat.
        if (!TextUtils.isEmpty(buyer.remark)) {
            expertText.setText(String.format(expertFormat, buyer.remark));
        } else {
            expertText.setText(resources.getString(R.string.string_buyer_expert_specialty_default));
        }

        // The buyer object is stored as the view's tag, so code holding only the favorite view can
        // reach it.
        favoriteText.setTag(buyer);
        ImageLoaderHelper.displayAlt(buyer.phone, avatarView);
        updateFavoriteIcon(favoriteText, buyer.checked);

        // Appending "" gives the score's string form. The same fields drive the rating bars below,
        // so text and stars match: score2 for goods, score1 for service, score3 for logistics.
        qualityText.setText(buyer.score2 + "");
        serviceText.setText(buyer.score1 + "");
        logisticsText.setText(buyer.score3 + "");

        goodsRatingBar.setRating(buyer.score2);
        serviceRatingBar.setRating(buyer.score1);
        logisticsRatingBar.setRating(buyer.score3);
    }

    /**
     * Uses inflater and scrollListener, so it must run after onCreate has set both; onCreate keeps
     * that order.
     */
    private void initViews() {
        initTitleBar();
        listView = (RefreshListView) findViewById(R.id.xlistview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        // setMargins takes raw pixels, so these margins of 15 do not scale with screen density.
        params.setMargins(15, 0, 15, 0);
        // Only load-more at the bottom is enabled; pull-to-refresh is off, which is why onRefresh
        // can stay empty.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        listView.setXListViewListener(this);
        listView.setDividerHeight(20);
        // With both flags true, the image loader pauses loading while the list scrolls and while
        // it flings.
        listView.setOnScrollListener(scrollListener);

        adapter = new BuyerDetailsAdapter(this);

        emptyView = (TextView) findViewById(R.id.layout_empty);

        headerView = inflater.inflate(R.layout.buyer_details_header, null);
        brandText = (TextView) headerView.findViewById(R.id.brand_text);
        sellerText = (TextView) headerView.findViewById(R.id.seller_text);
        countText = (TextView) headerView.findViewById(R.id.count_text);
        expertText = (TextView) headerView.findViewById(R.id.expert_text);
        favoriteText = (TextView) headerView.findViewById(R.id.favorite);
        favoriteText.setOnClickListener(this);
        contactButton = (Button) headerView.findViewById(R.id.contact_button);
        contactButton.setOnClickListener(this);
        avatarView = (ImageView) headerView.findViewById(R.id.imageView_mypage_header);

        qualityText = (TextView) headerView.findViewById(R.id.quality_text);
        serviceText = (TextView) headerView.findViewById(R.id.service_text);
        logisticsText = (TextView) headerView.findViewById(R.id.logistics_text);

        goodsRatingBar = (RatingBar) headerView.findViewById(R.id.rating_goods);
        serviceRatingBar = (RatingBar) headerView.findViewById(R.id.rating_service);
        logisticsRatingBar = (RatingBar) headerView.findViewById(R.id.rating_logistics);

        // The header is added before setAdapter. With it in place, positions reported to the item
        // click listener count the header as position 0.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleText(R.string.shopspree_buyer_detail_title).setDividerVisible(false).setOnActionListener(new BuyerDetailsDialogListener(this));

    }

    private AdapterView.OnItemClickListener itemClickListener = new BuyerDetailsItemClickListener(this);

    /**
     * Asks for 10 items after the currentPage cursor for buyerId; the response goes to
     * loadCallback.
     */
    void loadData() {
        ApiRequests.fetchByIdAndCount(context, buyerId, currentPage, 10, loadCallback);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // A null or empty list gives lastIndex -1, so no request is sent because there is no item
        // to use as the cursor.
        int position = goodsList == null ? 0 : goodsList.size();
        int lastIndex = position - 1;
        if (lastIndex >= 0) {
            // the last loaded item marks where the next page starts
            ActivityDetail goodsAct = (ActivityDetail) goodsList.get(lastIndex);
            currentPage = goodsAct.id;
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.favorite:
            // The buyer's checked flag chooses between the two requests. Both send the current
            // user id as a string and the buyer, and report back to loadCallback.
            if (!buyer.checked) {
                SpreeRequests.fetchForBuyer(BuyerDetailsAcitity.this,
                        PreferenceStore.getCmsUserId() + "", buyer, loadCallback);
            } else {
                SpreeRequests.fetchBuyerByName(BuyerDetailsAcitity.this,
                        PreferenceStore.getCmsUserId() + "", buyer,
                        loadCallback);
            }
            break;
        case R.id.contact_button:
            // buyer.name is sent as the "fuid" extra, so an empty name makes the tap do nothing.
            if (TextUtils.isEmpty(buyer.name)) {
                return;
            }
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("fuid", buyer.name);
            intent.putExtra("BRAND", buyer.id);
            intent.putExtra("faceUrl", buyer.phone);
            // The message type comes from the IM SDK enum and is passed as its numeric value.
            intent.putExtra("type",
                    IMSDKJni.MessageType.MT_MAISHOU.value());
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values saved by onSaveInstanceState under the same keys. Some of them are
        // assigned again further down in onCreate.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getString("currentPage");
            buyer = (Buyer) savedInstanceState.getSerializable("buyer");
            buyerId = savedInstanceState.getString("buyerId");
            finishedFormat = savedInstanceState.getString("finished");
            expertFormat = savedInstanceState.getString("expert");
            hasMore = savedInstanceState.getBoolean("hasMore");
            goodsList = (ArrayList) savedInstanceState
                    .getSerializable("datas");
            goodsAct = (ActivityDetail) savedInstanceState
                    .getSerializable("goodsAct");
            ImageLoaderHelper.initialize(getApplicationContext());
        }

        setContentView(R.layout.activity_buyer_details);
        context = this;
        resources = getResources();
        finishedFormat = resources
                .getString(R.string.string_buyer_finished_order_count);
        expertFormat = resources.getString(R.string.string_buyer_expert_specialty);
        inflater = LayoutInflater.from(context);
        unselectedIcon = resources.getDrawable(R.drawable.star_nor);
        // Width and height both use getMinimumWidth, so each star is drawn as a square sized by
        // its width.
        unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(),
                unselectedIcon.getMinimumWidth());
        selectedIcon = resources.getDrawable(R.drawable.star_clicked);
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(),
                selectedIcon.getMinimumWidth());
        // The buyer arrives as a Serializable extra under a fixed key. If it is null, the header
        // stays unfilled and buyerId keeps its restored value.
        buyer = (Buyer) this.getIntent().getSerializableExtra("\u4e70\u624b\u8be6\u60c5");

        scrollListener = new PauseOnScrollListener(
                ImageLoaderHelper.getLoader(), true, true);

        initViews();
        if (buyer != null) {
            // List requests identify the buyer by the value in buyer.avatar.
            buyerId = buyer.avatar;
            fillBuyerInfo();
        }

        currentPage = "0";
        // a list kept from before a turn is shown as it is, not asked for and appended again
        if (goodsList == null || goodsList.isEmpty()) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume: the analytics page opened there under the same tag is closed here.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, tag);
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The disk cache is cleared every time the activity comes to the front, and the memory
        // cache every time it leaves.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, tag);
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys must match the ones read back in onCreate.
        outState.putString("currentPage", currentPage);
        outState.putSerializable("buyer", buyer);
        outState.putString("buyerId", buyerId);
        outState.putString("finished", finishedFormat);
        outState.putString("expert", expertFormat);
        outState.putBoolean("hasMore", hasMore);
        outState.putSerializable("datas", goodsList);
        outState.putSerializable("goodsAct", goodsAct);
    }

}
