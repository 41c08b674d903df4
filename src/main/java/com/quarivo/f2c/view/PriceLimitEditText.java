/*
 * Numeric field that accepts decimals and keeps two digit limits, 6 before the point and 2 after
 * it by default, for the PriceTextWatcher it attaches to itself. The setters ignore a negative
 * after-point count and a before-point count below 1.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PriceLimitEditText extends EditText{

	int dotBeforeLen = 6;
	int dotAfterLen = 2;
	String lastText;
	public PriceLimitEditText(Context context) {
		super(context);
		initListeners(context);
	}

	public PriceLimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners(context);
	}

	private void initListeners(Context context)	{
		setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
		this.addTextChangedListener(new PriceTextWatcher(this));
	}

	/**
	 * 放在小数点后的数字位数
	 * @param dotAfterLen
	 */
	public void setDotAfterLen(int dotAfterLen) {
		if(dotAfterLen < 0)
		{
			return;
		}
		this.dotAfterLen = dotAfterLen;
	}

	/**
	 * 放在小数点前面的最大位数
	 * @param dotBeforeLen
	 */
	public void setDotBeforeLen(int dotBeforeLen) {
		if(dotBeforeLen < 1)
		{
			return;
		}
		this.dotBeforeLen = dotBeforeLen;
	}
}
