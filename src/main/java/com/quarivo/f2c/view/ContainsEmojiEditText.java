/*
 * Blocks emoji typed or pasted into the field. Before each edit the watcher saves the text and
 * cursor; after the edit, if containsEmoji finds a character outside the accepted set, it puts
 * back the saved text and cursor. The hasEmoji flag is set during that restore, so the nested
 * watcher calls neither overwrite the snapshot nor restore again.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 *<p>Title: ContainsEmojiEditText</p>
 */
public class ContainsEmojiEditText extends EditText {

	String text;
	int cursorPosition;
	Context context;
	
	/**
	 * True only while afterTextChanged is restoring the saved text.
	 */
	boolean hasEmoji;
	
	public ContainsEmojiEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		addTextWatcher();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addTextWatcher();
	}

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;
		addTextWatcher();
	}
	
	private void addTextWatcher() {
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (!hasEmoji) {
					text = s.toString();
					cursorPosition = getSelectionStart();
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (!hasEmoji && containsEmoji(s.toString())) {
					// restore the text as it was before the emoji was entered
					hasEmoji = true;
					// setText re-enters both watcher methods; the flag set just above makes them
					// skip their work.
					setText(text);
					setSelection(cursorPosition);
					hasEmoji = false;
				}
			}
		});
	}
	
	/**
	 * Accepts NUL, tab, LF, CR and chars from 0x20 to 0xD7FF and from 0xE000 to 0xFFFD. It rejects
	 * the other control chars, 0xFFFE, 0xFFFF and 0xD800 to 0xDFFF, the surrogate halves Java uses
	 * for any character above U+FFFF, which covers most emoji: U+1F600 is stored as 0xD83D 0xDE00
	 * and its first half fails.
	 */
	private static boolean isValidChar(char codePoint) {
        return (codePoint == 0x0) ||
               (codePoint == 0x9) ||
               (codePoint == 0xA) ||
               (codePoint == 0xD) ||
               ((codePoint >= 0x20)   && (codePoint <= 0xD7FF)) ||
               ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
               ((codePoint >= 0x10000)&& (codePoint <= 0x10FFFF));
	}

	/**
	 * Returns true at the first rejected char; an empty string yields false.
	 */
	public static boolean containsEmoji(String text) {
		int length = text.length();

		for (int index = 0; index < length; index++) {
			char hs = text.charAt(index);
			if (!isValidChar(hs)) {
				return true;
			}
		}

		return false;
	}
}
