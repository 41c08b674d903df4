/*
 * Opens the input panel for one attribute row. It puts the clicked view's tag text into the hint,
 * sets currentRow to this listener's position, focuses the field and shows the soft keyboard.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quarivo.f2c.R;

class TagClickListener implements View.OnClickListener
{
	final SPAddGoodsEditAttrsOrGoodName page;
	final int                           position;
	
	TagClickListener(SPAddGoodsEditAttrsOrGoodName page, int position)
	{
		this.page = page;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		// The clicked view's tag must be a String, or this cast throws ClassCastException.
		String text = (String) v.getTag();
		// Setting currentRow makes a later Done save into this position.
		page.currentRow = position;
		String hint = String.format(page.resources.getString(R.string.sp_add_goods_attr_enter), text);
		page.inputEditText.setHint(hint);
		page.inputPanel.setVisibility(View.VISIBLE);
		// The field takes focus before showSoftInput, because the keyboard attaches to the focused
		// view.
		page.inputEditText.requestFocus();
		InputMethodManager imm = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(page.inputEditText, 0);
	}
}
