package com.quarivo.f2c.ui.utils;

/**
 * Define an index callback for the selected item
 *
 */
public interface IndexCallback {

  /**
   * Callback when item is selected
   *
   * @param index the position of the selected item
   */
  void onItemSelected(int index);
}
