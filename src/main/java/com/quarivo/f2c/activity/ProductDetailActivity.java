/*
 * Hosts a product's detail screen, showing either the base info fragment or the comment fragment
 * in one frame. onCreate reads the series, goods id, source url and entry flags from the intent
 * into the base info fragment, then opens the page named by the "page" extra. currentPage records
 * the shown page so back returns from comments to base info before leaving. fromShoppingCart is
 * static, so every instance shares it until onDestroy clears it.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.ProductBaseInfoFragment3;
import com.quarivo.f2c.fragment.ProductCommentFragment;
import com.quarivo.f2c.mould.types.GoodsSeries;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;

public class ProductDetailActivity extends FragmentActivity implements View.OnClickListener {
	private RadioGroup tabGroup;
	private ProductBaseInfoFragment3 baseInfoFragment;
	private ProductCommentFragment commentFragment;

	public static Intent newIntent(Context packageContext, String seriesId) {
		Intent intent = new Intent(packageContext, ProductDetailActivity.class);
		intent.putExtra("series_id", seriesId);

		return intent;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared so a later opening that does not come from the cart does not inherit the flag.
		fromShoppingCart = false;
	}

	private void initViews() {
		this.initTitleBar();
		tabGroup = (RadioGroup) findViewById(R.id.tabguide_rg);
		// The tab bar stays hidden; pages change through onClick and showPage instead.
		tabGroup.setVisibility(View.GONE);
	}

	GoodsSeries goodsSeries;

	public static boolean fromShoppingCart = false;
	TitleBar titleBar;
	private TitleBarAction titleAction;

	private void initTitleBar() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		// Cart action with id 1, added hidden; onCreate then calls setActionState(false, 1) for
		// the same id.
		titleAction = new TitleBarAction(1, 0, R.drawable.common_car_icon);

		titleBar.setTitleRes(R.string.product_details).setActionVisible(false)
				.addAction(titleAction, false)
				.setOnActionListener(new ProductDetailTitleListener(this));
	}

	Intent intent;
	public int fromBrand;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		initViews();
		baseInfoFragment = new ProductBaseInfoFragment3();
		commentFragment = new ProductCommentFragment();

		intent = getIntent();
		goodsSeries = (GoodsSeries) intent.getSerializableExtra("goods_series");
		/* 判断是否从购物车进入该页面 */
		if (intent.hasExtra("fromShoppingCart")) {
			// The static flag is only overwritten when the extra is present; otherwise it keeps
			// whatever value is already set.
			fromShoppingCart = intent.getExtras().getBoolean("fromShoppingCart");
		}
		if (goodsSeries == null) {
			// With only a series id, a placeholder GoodsSeries carries that id in prepayId, which
			// getSeriesId returns.
			goodsSeries = new GoodsSeries();
			goodsSeries.prepayId = intent.getStringExtra("series_id");
		}
		String goodsId = intent.getStringExtra("goods_id");
		baseInfoFragment.setGoodsId(goodsId);
		baseInfoFragment.setProduct(goodsSeries);
		fromBrand = intent.getIntExtra("is_from_brand", 0);
		String sourceUrl = intent.getStringExtra("source_url");
		if (!TextUtils.isEmpty(sourceUrl)) {
			// A non-empty source_url replaces the fragment's detail path prefix; a null or empty
			// one keeps the fragment's own value.
			baseInfoFragment.detailPathPrefix = sourceUrl;
		}
		titleBar.setActionState(false, 1);
		showPage(this.getIntent().getIntExtra("page", 0));
	}

	/**
	 * Only 2 selects comments and changes the title; 0 and any other value show base info.
	 * currentPage keeps the raw index, so showPage(5) shows base info with currentPage 5, and back
	 * then calls showPage(0).
	 */
	public void showPage(int index) {
		Fragment pageView;

		switch (index) {
		case 2:
			pageView = commentFragment;
			titleBar.setTitleRes(R.string.comments).setActionVisible(false);
			break;
		case 0:
		default:
			pageView = baseInfoFragment;
			break;
		}
		currentPage = index;
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.framelayout, pageView);
		// replace swaps out whichever fragment the frame held, so switching pages never stacks
		// fragments.
		ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_top:
		case R.id.tabguide_evaluation:
			showPage(2);
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The image memory cache is emptied on every pause and the disk cache on every resume.
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
	}

	int currentPage = 0;

	@Override
	public void onBackPressed() {
		// From comments, back returns to base info. From base info, a cart entry finishes the
		// activity directly; otherwise default back handling applies.
		if (currentPage == 0) {
			if (fromShoppingCart) {
				this.finish();
			} else {
				super.onBackPressed();
			}
		} else {
			showPage(0);
		}
	}

	public String getSeriesId() {
		return goodsSeries.prepayId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press resets the title to product details, undoing the comments title set by
		// showPage(2).
		titleBar.setTitleRes(R.string.product_details).setActionVisible(false);
		return super.onKeyDown(keyCode, event);
	}
}
