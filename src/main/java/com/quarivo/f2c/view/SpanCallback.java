/*
 * Two-way result callback: onSpanReady hands over a built SpannableString, and onSpanError reports
 * a failure without a value.
 */
package com.quarivo.f2c.view;

import android.text.SpannableString;

public interface SpanCallback
{
  public abstract void onSpanError();

  public abstract void onSpanReady(SpannableString spannableString);
}
