/*
 * Prepares the shared input for a value of the tapped attribute group: it records the group, shows
 * the group's tag text in the hint, reveals the input row and opens the soft keyboard.
 */
package com.quarivo.f2c.zenvino.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.quarivo.f2c.R;

class SPAddGoodsHintClickListener
	implements android.view.View.OnClickListener
{
	final SPAddGoods goods;
	/**
	 * Group index later read from selectedIndex when SPAddGoodsEditorActionListener adds the
	 * value.
	 */
	final int position;

	SPAddGoodsHintClickListener(SPAddGoods spaddgoods, int position)
	{
		goods = spaddgoods;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The view's tag must be a String or the cast throws ClassCastException; it fills the
		// format placeholder of the hint.
		String tagText = (String)view.getTag();
		goods.selectedIndex = position;
		String hint = String.format(goods.getString(R.string.sp_please_input_hint), tagText);
		goods.commentInput.setHint(hint);
		goods.suggestionLayout.setVisibility(View.VISIBLE);
		// Focus is requested before showSoftInput, because the keyboard is only shown for a
		// focused view.
		goods.commentInput.requestFocus();
		((InputMethodManager)goods.getSystemService("input_method")).showSoftInput(goods.commentInput, 0);
	}
}
