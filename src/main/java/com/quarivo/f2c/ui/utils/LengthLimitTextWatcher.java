/*
 * Caps the text of DialogFactory.inputField at maxLength units, counting characters in the range
 * 0x4E00 to 0x9FBB as two units and all others as one. The clear button is shown only when there
 * is non-blank text. The deletion made in afterTextChanged triggers that method again, and the
 * second pass finds the text within the limit.
 */
package com.quarivo.f2c.ui.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * A TextWatcher which cares about the max length limitation
 *
 */
final class LengthLimitTextWatcher implements TextWatcher {

  final int maxLength;
  final ImageView clearButton;

  LengthLimitTextWatcher(int maxLength, ImageView clearButton) {
    this.maxLength = maxLength;
    this.clearButton = clearButton;
  }

  /**
   * Measures the shared DialogFactory.inputField after trimming, while deletions are applied to s.
   */
  @Override
  public void afterTextChanged(Editable s) {
    if(!TextUtils.isEmpty(DialogFactory.inputField.getText())){
      String inputStr = DialogFactory.inputField.getText().toString().trim();
      char[] chars = inputStr.toCharArray();
      int index = 0;
      int counter = 0;
      for (int i = 0; i < chars.length; i++) {
        // index ends one past the character that crossed the limit.
        index++;
        // CJK characters count as two
        if (chars[i] >= 0x4e00 && chars[i] <= 0x9fbb) {
          counter += 2;
        } else {
          counter += 1;
        }
        if (counter > maxLength) {
          break;
        }
      }
      if (counter > maxLength) {
        // E.g. with maxLength 5 and "ab中文", the counts run 1, 2, 4, 6. The loop stops at index 4,
        // and characters from position 3 onward are deleted, leaving "ab中".
        s.delete(index - 1, inputStr.length());
      }
      // Whitespace-only text trims to empty and hides the button.
      if(inputStr.length()==0){
        clearButton.setVisibility(View.INVISIBLE);
      }else{
        clearButton.setVisibility(View.VISIBLE);
      }
    }else{
      clearButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    /** no op **/
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    /** no op **/
  }
}
