/*
 * Reports an editor action as handled only for IME_NULL, the id sent for the Enter key, so Enter
 * is swallowed; any other action falls through to default handling.
 */
package com.quarivo.f2c.ui.utils;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * An EditorActionListener which intercepts the Enter Action
 *
 */
final class ConsumeEditorActionListener implements TextView.OnEditorActionListener {
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return actionId == EditorInfo.IME_NULL;
  }
}
