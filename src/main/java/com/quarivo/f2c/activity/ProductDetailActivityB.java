/*
 * Alternate product detail screen with its own back button, shop button and tab group. onCreate
 * wires the views and listeners, creates three fragments, fills the base info fragment from the
 * intent, and checks the first tab after ProductDetailTabListener is attached. The shop button
 * opens the shop home page and is hidden when the screen is opened from a brand page.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.ProductBaseInfoFragment;
import com.quarivo.f2c.fragment.ProductCommentFragment;
import com.quarivo.f2c.fragment.ProductDetailFragment;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

public class ProductDetailActivityB extends FragmentActivity implements View.OnClickListener {

	ProductBaseInfoFragment baseInfoFragment;
	ProductDetailFragment detailFragment;
	ProductCommentFragment commentFragment;
	private RadioGroup tabGroup;
	private TextView backButton;
	private TextView shopButton;

	private GoodsSeries goodsSeries;

	/**
	 * 初始化事件-布局
	 */
	private void initEvents() {
		// initViews must run first, because the click listeners below are set on the buttons it
		// looks up.
		this.initViews();
		tabGroup = (RadioGroup) this.findViewById(R.id.tabguide_rg);
		tabGroup.setOnCheckedChangeListener(new ProductDetailTabListener(this));
		backButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
	}

	/**
	 * 初始化本地布局
	 */
	private void initViews() {
		backButton = (TextView) this.findViewById(R.id.tv_yuyue_back);
		backButton.setBackgroundResource(R.drawable.title_bg);
		shopButton = (TextView) this.findViewById(R.id.tv_yuyue_right);
		shopButton.setBackgroundResource(R.drawable.common_car_icon);
		TextView title = (TextView) this.findViewById(R.id.tv_title);
		title.setText(R.string.product_details);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		this.initEvents();

		baseInfoFragment = new ProductBaseInfoFragment();
		commentFragment = new ProductCommentFragment();
		detailFragment = new ProductDetailFragment();

		Intent intent = getIntent();
		goodsSeries = (GoodsSeries) intent.getSerializableExtra("goods_series");
		// Without a serialized series, a blank one is made that carries series_id in prepayId.
		if (goodsSeries == null) {
			goodsSeries = new GoodsSeries();
			goodsSeries.prepayId = intent.getStringExtra("series_id");
		}
		String goodsId = intent.getStringExtra("goods_id");
		baseInfoFragment.setProductId(goodsId);
		baseInfoFragment.setProductInfo(goodsSeries);
		// Any positive is_from_brand value hides the shop button; 0 or a missing extra leaves it
		// shown.
		if (intent.getIntExtra("is_from_brand", 0) > 0) {
			// 从品牌页跳转到商品详情页，则不显示店家主页按钮
			shopButton.setVisibility(View.GONE);
		}
		((RadioButton) this.tabGroup.getChildAt(0)).setChecked(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yuyue_back:
			this.finish();
			break;
		case R.id.tv_yuyue_right:
			Intent intent = new Intent(ProductDetailActivityB.this, ShopHomeRefreshActivity.class);
			// The shopId extra takes the series' shippingFee value.
			intent.putExtra("shopId", goodsSeries.shippingFee);
			this.startActivity(intent);
			break;
		default:
			return;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the image memory cache on every pause, as onResume clears the disk cache on every
		// resume.
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
	}

}
