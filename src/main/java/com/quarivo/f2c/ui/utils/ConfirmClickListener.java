/*
 * A popup-menu listener that opens the phone dialer with the given number when the confirm item is
 * chosen. Any other item does nothing.
 */
package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.view.PopupMenuItem;

/**
 * Dials the number once the user confirms it in the menu.
 */
class ConfirmClickListener implements ItemSelectListener {

    final String number;
    final Context context;

    ConfirmClickListener(String number, Context context) {
        this.number = number;
        this.context = context;
    }

    @Override
    public void onSelect(PopupMenuItem item) {
        // Only the item whose id is the make_sure string resource acts. Cancel and other items are
        // ignored.
        if (item.getId() == R.string.make_sure) {
            // ACTION_DIAL only fills in the dialer, so the user still has to place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // This flag is needed when context is not an Activity, since starting an activity from
            // another kind of context throws without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
