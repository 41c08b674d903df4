/*
 * An ActionCallback bound to PublicAccountsActivity that declares no methods of its own.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.animation.ActionCallback;

class PublicAccountsListener implements ActionCallback {
  final PublicAccountsActivity activity;

  PublicAccountsListener(PublicAccountsActivity activity) {
    this.activity = activity;
  }
}
