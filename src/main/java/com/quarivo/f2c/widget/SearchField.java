/*
 * Builds, in code, a horizontal row of a single-line EditText and a clear button, so both
 * constructors share initView. The button's listener is a ClearTextListener given this view, and
 * callers reach the text through getEditText.
 */
package com.quarivo.f2c.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Search box: a single-line input with a button that clears it.
 */
public class SearchField extends LinearLayout {

	EditText editText;
	private ImageView clearButton;

	public SearchField(Context context) {
		super(context);
		initView(context);
	}

	public SearchField(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		// Width 0 with weight 1 lets the text field take all the space the button leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		clearButton = new ImageView(context);
		clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		clearButton.setOnClickListener(new ClearTextListener(this));
		addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return editText;
	}
}
