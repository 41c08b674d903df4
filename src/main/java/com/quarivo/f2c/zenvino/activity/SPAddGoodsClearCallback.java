/*
 * Collapses the attribute-value input: clears focus and text, hides the suggestion layout and
 * keyboard, and resets selectedIndex to -1 so no group stays selected.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;

import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.Refreshable;

class SPAddGoodsClearCallback
	implements Refreshable
{
	final SPAddGoods goods;

	SPAddGoodsClearCallback(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void refresh()
	{
		goods.commentInput.clearFocus();
		goods.suggestionLayout.setVisibility(View.GONE);
		goods.commentInput.setText("");
		goods.selectedIndex = -1;
		KeyboardUtils.hideKeyboard((View)goods.commentInput);
	}
}
