/*
 * Keeps emoji out of a ContainsEmojiEditText. Before each change it saves the editor's text and
 * cursor. After a change that inserts two or more characters, it checks the inserted range. If
 * that range holds emoji, it shows a toast and puts the saved text back. The hasEmoji flag is set
 * for that restoring setText, so the watcher skips the change it causes and then clears the flag.
 */
package com.quarivo.f2c.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

class EmojiInputWatcher implements TextWatcher {
	final ContainsEmojiEditText editor;
	
	EmojiInputWatcher(ContainsEmojiEditText editor) {
		this.editor = editor;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
		if (editor.hasEmoji == false) {
			editor.cursorPosition = editor.getSelectionEnd();
			editor.text = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (editor.hasEmoji == false) {
			// Only changes of two or more characters are checked, so a single typed character is
			// never inspected.
			if (count >= 2) {
				editor.cursorPosition = editor.getSelectionEnd();
				
				int endPosition = editor.cursorPosition + count;
				
				// The end is clamped to the text length so subSequence does not throw when
				// cursorPosition + count runs past the end.
				if (endPosition > s.length()) {
					endPosition = s.length();
				}
				
				String subStr = s.subSequence(
						editor.cursorPosition, endPosition).toString();
				if (ContainsEmojiEditText.containsEmoji(subStr)) {
					editor.hasEmoji = true;
					ToastUtils.showToastById(editor.context, R.string.noEmoji);

					// This restores the text saved in beforeTextChanged and moves the cursor to
					// the end.
					editor.setText(editor.text);
					CharSequence text = editor.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
		} else {
			editor.hasEmoji = false;
		}
	}
}
