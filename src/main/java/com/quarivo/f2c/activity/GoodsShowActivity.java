/*
 * Loads the goods of one card, picked by the intent's "CARDID" and forward type, and lays them out
 * as two columns of uneven height. The load result goes to a request listener that receives this
 * activity. layoutItems rebuilds both columns from goodsList and puts each item in the column
 * whose summed height ratio is lower. Each cell shows a scaled image and prices; tapping it opens
 * product detail with the id kept as the view tag. On destroy, pending home requests are cancelled
 * and the list is cleared.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Attachment;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class GoodsShowActivity extends Activity implements View.OnClickListener {
	TextView titleView;


	private int forwardType = 0;

	/** 返回按钮 **/
	private TextView backButton;

	/**
	 * Must be filled before layoutItems runs; its elements are read as Attachment.
	 */
	ItemList goodsList;

	/** 商品数据加载回调 **/
	RequestListener loadCallback = new GoodsShowDataCallback(this);

	private String priceFormat;
	/** 左边列 **/
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;

	private void addGoodsItem(ViewGroup parent, Attachment goodsInfo) {
		View goodsItem = getLayoutInflater().inflate(R.layout.cell_layout_goods_in_topic, null);

		ImageView goodsImage = (ImageView) goodsItem.findViewById(R.id.iv_goods_image);
		goodsImage.setScaleType(ImageView.ScaleType.FIT_XY);
		TextView goodsPrice = (TextView) goodsItem.findViewById(R.id.tv_goods_price);
		TextView oldGoodsPrice = (TextView) goodsItem.findViewById(R.id.tv_old_goods_price);

		// 设置图片宽高
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both sides of the parent and item padding are removed: parent width 540 with paddings 10
		// and 5 leaves 540 - 30 = 510 px, and heightRatio 1.5 then gives a 765 px tall image.
		int paddingSize = (parent.getPaddingLeft() + goodsItem.getPaddingLeft()) * 2;
		params.width = parent.getWidth() - paddingSize;
		params.height = (int) (params.width * goodsInfo.heightRatio);

		goodsImage.setLayoutParams(params);
		ImageLoaderHelper.displayImage(goodsInfo.imageUrl, goodsImage);

		// 商品价格
		String curPrice = goodsInfo.price;
		String oldPrice = goodsInfo.originalPrice;

		// priceFormat is loaded in onCreate, so cells can only be built after that.
		goodsPrice.setText(String.format(priceFormat, curPrice));

		// When both prices are equal the old price is hidden; otherwise it is shown struck
		// through.
		if (curPrice.equals(oldPrice)) { // 折扣价与原价相同,原价不显示
			oldGoodsPrice.setVisibility(View.GONE);
		} else {
			// setFlags replaces all paint flags with strike-through plus anti-aliasing.
			oldGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 添加删除线
			oldGoodsPrice.setText(String.format(priceFormat, oldPrice));
		}

		goodsItem.setOnClickListener(this);

		// The id stored here is what onClick reads and sends as "series_id".
		goodsItem.setTag(goodsInfo.id);

		parent.addView(goodsItem);
	}

	private void initViews() {
		backButton = (TextView) super.findViewById(R.id.tv_back);
		// 显示返回图标
		backButton.setBackgroundResource(R.drawable.btn_back_linen_gay);

		titleView = (TextView) super.findViewById(R.id.tv_title_name);
		//显示主标题信息
		titleView.setText("");
	}

	/** 各列当前累计的相对高度 **/
	double leftHeight = 0, rightHeight = 0;

	/**
	 * 显示帖子中所有商品
	 */
	protected void layoutItems() {
		// Columns and heights are reset, so a second call rebuilds the layout instead of appending
		// to it.
		leftColumn.removeAllViews();
		rightColumn.removeAllViews();
		leftHeight = 0;
		rightHeight = 0;

		int num = goodsList.size();

		// Ties go left: ratios 1.2, 0.8, 0.5 place the first left (0 <= 0, left 1.2), the second
		// right (1.2 > 0, right 0.8) and the third right (1.2 > 0.8, right 1.3).
		for (int i = 0; i < num; i++) {
			Attachment l = (Attachment) goodsList.get(i);
			// 将商品加入高度较低的一列
			if (leftHeight <= rightHeight) {
				addGoodsItem(leftColumn, l);
				leftHeight += l.heightRatio;
			} else {
				addGoodsItem(rightColumn, l);
				rightHeight += l.heightRatio;
			}
		}
	}


	@Override
	public void onClick(View v) {
		//如果点击了“返回”图标，退出此Activity
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			default:
				//点击商品时打开相应的商品详情
				String seriesId = (String) v.getTag();
				// A tapped view whose tag is null or empty opens nothing.
				if (TextUtils.isEmpty(seriesId)) return;

				Intent intent = new Intent(this, ProductDetailActivity.class);
				intent.putExtra("series_id", seriesId);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_show);

		initViews();
		backButton.setOnClickListener(this);

		priceFormat = getString(R.string.price_format);
		// 两列
		leftColumn = (LinearLayout) findViewById(R.id.topic_left_column);
		rightColumn = (LinearLayout) findViewById(R.id.topic_right_column);
		// The forward type falls back to 2 when the intent has no "forwardType" extra.
		String cardId = getIntent().getStringExtra("CARDID");
		// 转发类型
		forwardType = getIntent().getIntExtra("forwardType", 2);
		// 加载商品数据
		HomeRequester.getTopicList(this, forwardType, cardId, loadCallback);
	}


	@Override
	public void onDestroy() {
		// Cancels outstanding home requests before the goods list is cleared.
		HomeRequester.cancelRequests(RequestType.CANCEL);
		if (goodsList != null) {
			goodsList.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();

		AnalyticsHelper.pageEnd(this, "GoodsShow");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();

		AnalyticsHelper.pageStart(this, "GoodsShow");
		AnalyticsHelper.initialize(this);
	}
}
