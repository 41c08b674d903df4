/*
 * Caches the views of one two-cell grid row, stored as the row view's tag, so
 * BrandGoodsGridAdapter can rebind a recycled row without repeated lookups.
 */
package com.quarivo.f2c.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BrandGoodsViewHolder {

	final BrandGoodsGridAdapter adapter;

	BrandGoodsViewHolder(BrandGoodsGridAdapter adapter) {
		this.adapter = adapter;
	}
	LinearLayout leftContainer ;
	LinearLayout rightContainer ;

	ImageView leftImage;
	TextView leftTitle;
	TextView leftPrice;
	TextView leftSubtitle;
	ImageView rightImage;
	TextView rightTitle;
	TextView rightPrice;
	TextView rightSubtitle;

}
