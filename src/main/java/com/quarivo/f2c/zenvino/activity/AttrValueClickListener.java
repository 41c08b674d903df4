/*
 * Serves two pages: the constructor sets exactly one of goods and page, and onClick routes the row
 * and the tapped value index to showAttrChoice or showOptionsDialog.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

/**
 * A tap on an attribute value asks whether to remove it; the view's tag holds the value's index in
 * its row.
 */
class AttrValueClickListener implements View.OnClickListener {
	final SPAddGoods goods;
	final SPAddGoodsEditAttrsOrGoodName page;
	final int row;

	AttrValueClickListener(SPAddGoods goods, int row) {
		this.goods = goods;
		this.page = null;
		this.row = row;
	}

	AttrValueClickListener(SPAddGoodsEditAttrsOrGoodName page, int row) {
		this.goods = null;
		this.page = page;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer; any other tag throws on the cast.
		int option = ((Integer) v.getTag()).intValue();
		if (goods != null) {
			goods.showAttrChoice(row, option);
		} else {
			page.showOptionsDialog(row, option);
		}
	}
}
