/*
 * Title-bar menu for a moment. Close finishes the screen. onChange acts by item position: 1
 * toggles the favorite, 2 shares, and 3 either confirms an action on the user's own page or
 * records the moment and opens the report screen. Other positions and onSelect do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.OnSelectListener;

class GraphicStateMenuListener implements OnSelectListener {
    final GraphicStateRecover recover;

    GraphicStateMenuListener(GraphicStateRecover recover) {
        this.recover = recover;
    }

    @Override
    public void onClose() {
        recover.finish();
    }

    @Override
    public void onSelect(int pos) {
    }

    @Override
    public void onChange(int pos) {
        switch (pos) {
            case 1:
                // The request text follows the current flag: a favorited moment sends 'del': and
                // any other sends 'add':.
                if (recover.moment.isFavorite) {
                    recover.likeMoment("'del':");
                } else {
                    recover.likeMoment("'add':");
                }
                break;
            case 2:
                // brandFlag is a static field, reset to false before each launch from this menu.
                ShareLauncher.brandFlag = false;
                ShareLauncher.launch(recover.context, recover.moment, false);
                break;
            case 3:
                if (recover.isOwnPage) {
                    // The confirmation dialog is created on first use and reused on later taps.
                    if (recover.dialog == null) {
                        recover.dialog = DialogFactory.showConfirmDialog(recover, recover.refreshListener);
                    }
                    recover.dialog.show();
                } else {
                    Analytics.record(recover.moment);

                    Intent reportIntent = new Intent(recover.context, ReportPostActivity.class);
                    // FROM is set to 1 for reports started from this screen.
                    reportIntent.putExtra("FROM", 1);
                    recover.startActivity(reportIntent);
                }
                break;
        }
    }
}
