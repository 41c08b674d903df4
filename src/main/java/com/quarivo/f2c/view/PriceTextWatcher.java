/*
 * Limits a PriceLimitEditText to dotBeforeLen integer digits, not counting leading zeros, and to
 * dotAfterLen fraction digits. When either limit is exceeded it reverts to the last accepted text.
 */
package com.quarivo.f2c.view;

import android.text.Editable;
import android.text.TextWatcher;

class PriceTextWatcher implements TextWatcher {
	
	final PriceLimitEditText editor;
	
	private boolean editing;

	PriceTextWatcher(PriceLimitEditText priceLimitEditText) {
		editor = priceLimitEditText;
		editing = false;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!editing) {
			String text = s.toString();
			// The flag guards against re-entry, since setText below fires afterTextChanged again.
			editing = true;
			
			boolean exceed = false;		//是否溢出
			
			// Text such as "12." splits into one part and "." into none, so only the parts present
			// are checked; with several dots, only the first two parts count.
			String [] result = text.split("\\.");
			if (result != null && result.length > 0) {
				
				if (result.length > 0) {
					String t = result[0];
					
					if (t.length() > editor.dotBeforeLen) {
						int count = 0;
						//处理前面的0
						for (int i = 0; i < t.length(); i++) {
							if (t.charAt(i) == '0') {
								count++;
							} else {
								break;
							}
						}
						
						// Example: limits 3 and 2 accept "0012.5", which has two significant
						// integer digits, but reject "12.345", which has three fraction digits.
						if (t.length() - count > editor.dotBeforeLen) {
							exceed = true;
						}
					}
				}
				
				if (result.length > 1) {
					String t = result[1];
					if (t.length() > editor.dotAfterLen) {
						exceed = true;
					}
				}
			}
			
			if (exceed) {//超出限制，恢复上次的值
				editor.setText((editor.lastText == null) ? "" : editor.lastText);
				editor.setSelection(editor.length());
			} else {
				editor.lastText = text;
			}
			
			editing = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
