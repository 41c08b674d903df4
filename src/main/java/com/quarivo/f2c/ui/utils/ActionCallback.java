package com.quarivo.f2c.ui.utils;

/**
 * A DialogActionListener for callbacks when Options are clicked
 *
 */
public interface ActionCallback {

  /**
   * Invoked when the return ok button is clicked
   */
  public void onConfirm();

  /**
   * Invoked when the cancel button is clicked
   */
  public void onCancel();

  /**
   * Check whether the Dialog should be dismissed
   */
  public boolean isDismissible();
}
