/*
 * Reacts to the spree user screen's navigation callbacks. Selecting index 1 opens the user's own
 * page, or the login screen when no positive user id is stored. Closing finishes the host activity
 * only when it is not a BaseActivity, and onSelect does nothing.
 */
package com.zenvino.fragment;

import android.app.Activity;
import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.zenvino.activity.BuyerMyZenviNo;
import com.quarivo.f2c.zenvino.activity.MyZenviNo;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.view.OnSelectListener;

class SpreeUserNavigationListener implements OnSelectListener {

    final GlobalSpreeUserFragment fragment;

    SpreeUserNavigationListener(final GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(final int index) {
        Intent intent = null;
        if (index == 1) {
            final long cms_user_id = UserSession.getCmsUserId();
            // A positive id opens the user's page; otherwise the login screen is opened.
            if (cms_user_id > 0) {
                // A stored USER_TYPE of 1 picks the buyer page, and any other value, including the
                // default -1 when the key is missing, picks the standard page.
                intent = UserSession.getUserPrefs().getInt("USER_TYPE", -1) == 1 ? new Intent(
                        fragment.getActivity(), BuyerMyZenviNo.class)
                        : new Intent(
                                fragment.getActivity(), MyZenviNo.class);
            } else {
                intent = new Intent(fragment.getActivity(),
                        LoginActivity.class);
            }
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onSelect(int selected) {
    }

    @Override
    public void onClose() {
        final Activity activity = fragment.getActivity();
        // Hosts that are not a BaseActivity are finished here; a BaseActivity host is left open.
        if (!(activity instanceof BaseActivity)) {
            activity.finish();
        }
    }

}
