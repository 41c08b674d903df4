/*
 * Routes selection-menu events for HomePageFragment3. onSelect hands every choice to the
 * fragment's onPullMenuSelected. onChange with 3 opens the send-choice screen, or opens login and
 * sets pendingSendChoice when the CMS user id is negative. onClose returns a BaseActivity host to
 * the tab stored in HomePageFragment3.tabIndex and finishes any other host.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.activity.HomeSendChoiceActivity;
import com.quarivo.f2c.activity.LoginActivity;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.OnSelectListener;

class RingMenuListener
    implements OnSelectListener
{
    final HomePageFragment3 fragment;

    RingMenuListener(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClose()
    {
        if ((this.fragment.activity instanceof BaseActivity))
            this.fragment.selectTab(HomePageFragment3.tabIndex);
        else
            this.fragment.activity.finish();
    }

    @Override
    public void onSelect(int which)
    {
        this.fragment.onPullMenuSelected(which);
    }

    @Override
    public void onChange(int which)
    {
        if (which == 3) {
            // Any negative id counts as logged out here, while CommunityMenuListener checks for -1
            // exactly.
            if (PreferenceStore.getCmsUserId() < 0) {
                // The flag is set on the fragment before login starts; plain startActivity is
                // used, so no result comes back.
                this.fragment.pendingSendChoice = true;
                Intent intent = new Intent(this.fragment.activity, LoginActivity.class);
                this.fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(this.fragment.activity, HomeSendChoiceActivity.class);
                this.fragment.activity.startActivity(intent);
            }
        }
    }
}
