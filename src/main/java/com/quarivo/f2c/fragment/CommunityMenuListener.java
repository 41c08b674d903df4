/*
 * Routes the actions of HomePageFragment2's selection menu. For onSelect, 1 opens the user's page
 * when a CMS user id is stored and the login screen otherwise, 2 opens settings, 3 finishes the
 * activity and 4 opens the send-choice screen. onChange opens search for 1. onClose stores false
 * through PreferenceStore.setFirst when hosted in a BaseActivity and finishes the host activity
 * otherwise.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.HomeSendChoiceActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SettingActivity;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;

class CommunityMenuListener
    implements OnSelectListener
{
    final HomePageFragment2 fragment;

    CommunityMenuListener(HomePageFragment2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClose()
    {
        if ((this.fragment.activity instanceof BaseActivity))
            PreferenceStore.setFirst(Boolean.valueOf(false));
        else
            this.fragment.activity.finish();
    }

    @Override
    public void onSelect(int which)
    {
        if (which == 1) {
            // A stored id of -1 sends the user to LoginActivity; any other value opens the user's
            // page directly.
            if (PreferenceStore.getCmsUserId() != -1) {
                this.fragment.openMyIf2cActivity();
            }
            else {
                Intent intent = new Intent(this.fragment.activity, LoginActivity.class);
                intent.putExtra("position", 9);
                intent.putExtra("from", 1);
                // Started from the fragment with request code 100, so the login result comes back
                // to the fragment; position 9 and from 1 go along as extras.
                this.fragment.startActivityForResult(intent, 100);
            }
        }
        else if (which == 2) {
            // Values of which other than 1 to 4 fall through every branch and do nothing.
            Intent intent = new Intent(this.fragment.activity, SettingActivity.class);
            this.fragment.activity.startActivity(intent);
        }
        else if (which == 3) {
            this.fragment.activity.finish();
        }
        else if (which == 4) {
            Intent intent = new Intent(this.fragment.activity, HomeSendChoiceActivity.class);
            this.fragment.activity.startActivity(intent);
        }
    }

    @Override
    public void onChange(int which)
    {
        if (which == 1)
            this.fragment.activity.startActivity(new Intent(this.fragment.activity, SearchActivity.class));
    }
}
