/*
 * Shows one spree goods item and lets the user either mark it as wanted or go to an order preview.
 * onCreate reads the launch intent and binds the views, then loadSerial asks for the item's
 * detail. Every request, including the want toggles sent from onClick, reports to the one shared
 * callback. Shared fields such as detail, currentGoods and isUnderway are expected to be filled
 * before updateViews and refreshPrice run. finish reports changes back to the caller: a flipped
 * want flag, or comments added in AllCommentsActivity.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomeViewPagerAdapter;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.zenvino.model.EventPair;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.AttrSelector;
import com.quarivo.f2c.view.CirclePageIndicator;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsShowActivity extends Activity implements View.OnClickListener {

	/**
	 * One listener instance receives the results of every request this screen sends: loadSerial,
	 * updateViews and both want toggles in onClick.
	 */
	RequestListener callback = new GoodsDetailCallback(this);

	private ArrayList commentList;

	private String goodsPriceText;
	private String prePayText;
	String commentsText;
	/**
	 * Comes from the "goods_status" intent extra. When true the attribute selector is hidden and
	 * the button toggles "want". When false the button leads to ConfirmOrderActivity and is
	 * enabled only while stock is above zero.
	 */
	private boolean isUnderway;
	private EventPair card;
	String sourceUrl;
	private int activityId;
	/**
	 * Copy of detail.myWant taken when updateViews binds. finish compares it with the current
	 * detail.myWant to decide whether the caller gets RESULT_OK.
	 */
	private boolean wanted;
	/**
	 * Comment count known before returning from the comment list. onActivityResult adds the size
	 * of the returned list to it for the count label.
	 */
	int commentSize;
	/**
	 * Set only after comments come back with request code 1. It makes finish pass the list back
	 * under "COMMLIST".
	 */
	private boolean isComment = false;

	//服务器返回的goodsdetail数据
	GoodsDetail detail;
	//当前货品
	GoodsInfo currentGoods;
	//当前货品的id
	private int serialId = 0;

	private final int defaultFlag = 1;

	//商品图片、颜色、尺寸选择
	AttrSelector attrSelector;

	private HomeViewPagerAdapter pagerAdapter;

	private List images;

	ViewPager imagePager;

	private CirclePageIndicator pageIndicator;

	private TextView nameView;

	//商品品牌
	private TextView brandView;

	//商品价格
	private TextView priceView;

	//预付款
	private TextView prePayView;

	//商品描述
	private TextView descView;
	
	//暂无评论
	TextView noCommentView;

	//评论数
	TextView commentCountView;

	//评论内容
	TextView commentContentView;

	//评论时间
	TextView commentTimeView;

	//查看全部评论按钮
	LinearLayout commentLayout;
	
	//评论图片
	ImageView commentImage;

	//购买、预约按钮
	Button buyButton;

	private View attrLayout;

	private final String title = "扫货商品展示";

	/**
	 * A single listener is shared by every page ImageView that updateViews creates.
	 */
	private View.OnClickListener imageClickListener = new GoodsImageClickListener(this);

	/**
	 * Requires detail and currentGoods to be set. It first sends a request for currentGoods.unit
	 * through the shared callback, then rebinds the page.
	 */
	protected void updateViews() {
		SpreeRequests.fetchPageByRange(this, "" + currentGoods.unit, "" + PreferenceStore.getCmsUserId(), 0, 1, callback);
		if (detail.images != null) {
			String images[] = detail.images;
			int len = images.length;
			// The adapter was built over this same list in initViews, so clearing and refilling it
			// in place changes what the pager shows. If detail.images is null, the old pages are
			// left as they were.
			this.images.clear();
			for (int i = 0; i < len; i++) {
				ImageView view = new ImageView(this);
				this.images.add(view);
				view.setOnClickListener(imageClickListener);
				ImageLoaderHelper.displayImage(images[i], view);
			}

			// Both the pager adapter and the indicator must be told, or the pages and the dots
			// drift out of step with the new list.
			pagerAdapter.notifyDataSetChanged();
			pageIndicator.notifyDataSetChanged();
		}
		brandView.setText(detail.adSpeech);
		nameView.setText(detail.goodsName);//商品名
		descView.setText(detail.uploadLocation);

		// In want mode the label and colour follow detail.myWant: dark grey when already wanted,
		// opaque red otherwise.
		if (isUnderway) {
			wanted = (detail.myWant);
			buyButton.setTextColor(detail.myWant ? Color.DKGRAY : 0xffd90000);
			buyButton.setText(detail.myWant ? R.string.wantntbuy : R.string.wanttobuy);
		}
	}
	
	/**
	 * The serial id and the stored user id are sent as strings. The reply goes to the shared
	 * callback.
	 */
	private void loadSerial(int id) {
		ApiRequests.fetchByKeyPair(this, "" + PreferenceStore.getCmsUserId(), "" + id, callback);
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitle(R.string.product_detail_tv_title)
				.setActionVisible(false)
				.setOnActionListener(new GoodsShowDialogListener(this));
	}

	private void initViews() {
		initTitleBar();
		buyButton = (Button) findViewById(R.id.paydeposit);//购买按钮

		images = new ArrayList();
		pagerAdapter = new HomeViewPagerAdapter(images);
		imagePager = (ViewPager) findViewById(R.id.pager);
		imagePager.setAdapter(pagerAdapter);
		//商品颜色，样式更多选择界面
		attrSelector = (AttrSelector) findViewById(R.id.product_detail_attrs);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.home_pager_indecator);
		pageIndicator.setViewPager(imagePager);
		brandView = (TextView) findViewById(R.id.product_ad);//品牌
		nameView = (TextView) findViewById(R.id.product_name);//商品名
		priceView = (TextView) findViewById(R.id.product_price);//商品价格
		prePayView = (TextView) findViewById(R.id.product_deposit);//预付价格
		descView = (TextView) findViewById(R.id.product_location);//商品描述
		noCommentView = (TextView) findViewById(R.id.emptyview);//暂无评论
		commentCountView = (TextView) findViewById(R.id.commentTitle);//评论数
		commentContentView = (TextView) findViewById(R.id.comment_name);//评论描述
		commentTimeView = (TextView) findViewById(R.id.goods_comment);//评论时间
		commentLayout = (LinearLayout) findViewById(R.id.commentdetail);//查看更多
		commentLayout.setOnClickListener(this);
		commentImage = (ImageView) findViewById(R.id.userimg);//评论图片
		attrLayout = findViewById(R.id.line2);
		attrSelector.setOnAttrChangeListener(new GoodsShowItemSelectListener(this));
		attrSelector.setCountVisible(true);
		buyButton.setOnClickListener(this);
		// In want mode colour and size selection are hidden. Otherwise the button stays disabled
		// until refreshPrice sees stock.
		if (isUnderway) {
			attrLayout.setVisibility(View.GONE);
			attrSelector.setVisibility(View.GONE);
			buyButton.setText(R.string.wanttobuy);
		} else {
			buyButton.setEnabled(false);
		}
	}

	/**
	 * Requires currentGoods and the two format strings from onCreate to be set.
	 */
	final void refreshPrice() {
		priceView.setText(String.format(goodsPriceText,
				DecimalUtils.formatMoney(currentGoods.amount)));
		// The prepay shown is 30 percent of the amount. For example, an amount of 199 gives 597.0
		// / 10 = 59.7 before formatMoney.
		prePayView.setText(String.format(prePayText,
				DecimalUtils.formatMoney(DecimalUtils.divide2(currentGoods.amount * 3.0, 10.0, 2))));
		if (!isUnderway) {
			//有存货则可购买，否则不可购买
			buyButton.setEnabled(currentGoods.stock > 0);
		}
	}

	/**
	 * The second setResult replaces the first. When both conditions hold, the caller gets
	 * RESULT_OK with the comment list attached.
	 */
	@Override
	public void finish() {
		if (detail != null && wanted != detail.myWant) {
			setResult(Activity.RESULT_OK);
		}
		if (isComment && commentList != null) {
			isComment = false;
			Intent intent = new Intent();
			intent.putExtra("COMMLIST", commentList);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches startActivityForResult in onClick for the comment list.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			commentList = (ArrayList)data.getSerializableExtra("COMMENT");
			// The total is the returned list size plus commentSize. For example, 2 returned plus 5
			// known gives a label built from 7. The first entry of the list fills the preview row.
			int cs = commentList.size() + commentSize;
			commentCountView.setText(String.format(commentsText, cs));
			Comment comm = (Comment)commentList.get(0);
			commentContentView.setText(comm.content);
			commentTimeView.setText(ExpressionUtil
					.createExpressionText(this, comm.commTime));
			ImageLoaderHelper.displayImage(comm.faceUrl, commentImage);

			noCommentView.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			commentLayout.setOnClickListener(this);
			isComment = true;
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click before the switch, so the selector's state is committed and the
		// keyboard closed whichever button was pressed.
		attrSelector.updateAttrs();
		KeyboardUtils.hideKeyboard(attrSelector);
		switch (v.getId()) {
		case R.id.commentdetail:
			//评论列表
			Intent intent = new Intent(this, AllCommentsActivity.class);
			intent.putExtra("goodsid", currentGoods.unit);
			startActivityForResult(intent, 1);
			break;
		case R.id.paydeposit:
			//预约/购买
			if (detail != null) {
				// Nothing happens on either branch until detail has arrived. In want mode the
				// current myWant value picks which of the two SpreeRequests calls is sent for
				// serialId.
				if (isUnderway) {
					if (detail.myWant)
						SpreeRequests.fetchInfoPageByRange(this, PreferenceStore.getCmsUserId(), serialId, null,
								callback);
					else
						SpreeRequests.fetchInfoPage(this, PreferenceStore.getCmsUserId(), serialId, null,
								callback);
				} else {
					//商品详情页面跳转，扫货订单预览
					Intent intent2 = new Intent(this, ConfirmOrderActivity.class);
					// The order preview gets the item from currentGoods, its name, category and
					// images from detail, and the quantity from the selector.
					intent2.putExtra("eventid", activityId);
					intent2.putExtra("categoryId", detail.categoryId);
					intent2.putExtra("goodsid", currentGoods.id);
					intent2.putExtra("goodsname", detail.goodsName);

					intent2.putExtra("imageurl", detail.images);
					intent2.putExtra("ordermoney", currentGoods.amount);
					intent2.putExtra("goodsatts", currentGoods.attrs);
					intent2.putExtra("purchasenum", attrSelector.getNumber());

					startActivity(intent2);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_goodshow);
		
		// Restores the fields saved under the keys used in onSaveInstanceState. The intent values
		// read afterwards then replace isUnderway, activityId, the format strings and serialId.
		if (savedInstanceState != null) {
			card = (EventPair) savedInstanceState.getSerializable("card");
			isUnderway = savedInstanceState.getBoolean("isUnderway");
			commentList = (ArrayList)savedInstanceState.getSerializable("commentList");
			goodsPriceText = savedInstanceState.getString("goods_price");
			prePayText = savedInstanceState.getString("pre_pay");
			commentsText = savedInstanceState.getString("comments");
			wanted = savedInstanceState.getBoolean("isWant");
			detail = (GoodsDetail)savedInstanceState.getSerializable("detail");
			currentGoods = (GoodsInfo)savedInstanceState.getSerializable("currentGoods");
			activityId = savedInstanceState.getInt("activityId");
			serialId = savedInstanceState.getInt("serialId");
			commentSize = savedInstanceState.getInt("commentSize");
			isComment = savedInstanceState.getBoolean("isComment");
			sourceUrl = savedInstanceState.getString("source_url");
			ImageLoaderHelper.initialize(getApplicationContext());
		}

		Intent intent = getIntent();

		isUnderway = intent.getBooleanExtra("goods_status", false);

		activityId = intent.getIntExtra("activity_id", 0);
		Resources res = getResources();
		goodsPriceText = res.getString(R.string.sp_goods_price);
		prePayText = res.getString(R.string.sp_pre_pay);
		commentsText = res.getString(R.string.sp_comments);
		// initViews must run after isUnderway is read, because it chooses the button mode from
		// that flag.
		initViews();

		serialId = intent.getIntExtra("serial_id", 0);

		sourceUrl = "activity/sp_detail/";
		// The detail request is sent on every creation, including after a restore. serialId
		// defaults to 0 when the extra is missing.
		loadSerial(serialId);
	}

	/**
	 * Drops the in-memory image cache and ends the analytics page. These are paired with the start
	 * and initialize calls in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.pageEnd(this, title);
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, title);
		AnalyticsHelper.initialize(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("card", card);
		outState.putBoolean("isUnderway", isUnderway);
		outState.putSerializable("commentList", commentList);
		outState.putString("goods_price", goodsPriceText); 
		outState.putString("pre_pay", prePayText);
		outState.putString("comments", commentsText);
		outState.putBoolean("isWant", wanted);
		outState.putSerializable("detail", detail);
		outState.putSerializable("currentGoods", currentGoods);
		outState.putInt("activityId", activityId);
		outState.putInt("serialId", serialId);
		outState.putInt("commentSize", commentSize);
		outState.putBoolean("isComment", isComment);
		outState.putString("source_url", sourceUrl);
	}
}
