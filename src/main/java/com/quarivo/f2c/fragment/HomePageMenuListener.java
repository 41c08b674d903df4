/*
 * Handles the home menu's callbacks for the fragment: onSelect maps action codes to screens,
 * onClose leaves the page and onChange does nothing. For the send-choice and address-book actions
 * it checks the stored CMS user id. When no user is logged in, it raises the matching pending flag
 * on the fragment and opens LoginActivity instead. Action codes other than 1, 2 and 3 are ignored.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.AddressBookActivity;
import com.quarivo.f2c.activity.CategoryActivity;
import com.quarivo.f2c.activity.HomeSendChoiceActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.zxing.barcodescanner.CaptureActivity;

/**
 * Routes menu actions: 1 opens the scanner, 2 opens send choice, and 3 opens the address book; 2
 * and 3 need a login first.
 */
class HomePageMenuListener implements OnSelectListener {
    final HomePageFragment4 fragment;

    HomePageMenuListener(HomePageFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int actionIndex) {

    }

    @Override
    public void onClose() {
        // Inside a BaseActivity, closing opens CategoryActivity; in any other host it finishes the
        // activity.
        if (fragment.activity instanceof BaseActivity) {
            Intent intent = new Intent(fragment.activity, CategoryActivity.class);
            // Started from the host activity, so CategoryActivity opens on top and the host stays
            // in the back stack.
            fragment.activity.startActivity(intent);
        } else {
            fragment.activity.finish();
        }
    }

    @Override
    public void onSelect(int action) {
        if (action == 2) {
            // A negative CMS user id means not logged in; the pending flag records the action that
            // was put off so it can be resumed after login.
            if (PreferenceStore.getCmsUserId() < 0) {
                fragment.pendingSendChoice = true;
                fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
            } else {
                Intent intent = new Intent(fragment.activity, HomeSendChoiceActivity.class);
                fragment.activity.startActivity(intent);
            }
        } else if (action == 3) {
            // Same login gate as action 2, but it sets pendingAddressBook, so only this action is
            // marked for resumption after login.
            if (PreferenceStore.getCmsUserId() < 0) {
                fragment.pendingAddressBook = true;
                fragment.startActivity(new Intent(fragment.activity, LoginActivity.class));
            } else {
                fragment.startActivity(new Intent(fragment.activity, AddressBookActivity.class));
            }
        }else if(action == 1){//点击二维码
            // The scanner opens without a login check.
            Intent intent = new Intent(fragment.activity, CaptureActivity.class);
            // from_flag 2 marks the scanner as opened from the home page.
            intent.putExtra("from_flag",2);
            fragment.startActivity(intent);
        }
    }
}
