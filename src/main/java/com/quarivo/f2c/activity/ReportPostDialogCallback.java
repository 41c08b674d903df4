/*
 * Select listener for the report screen. Closing finishes the activity, and a change event with id
 * 3 triggers collectReasons.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

class ReportPostDialogCallback implements OnSelectListener {
  final ReportPostActivity activity;
  
  ReportPostDialogCallback(ReportPostActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClose() {
    activity.finish();
  }

  @Override
  public void onSelect(int id) {
    
  }

  @Override
  public void onChange(int id) {
    // Any other id is ignored.
    if (id == 3 ) {
      activity.collectReasons();
    }
    return;
  }

}
