/*
 * When the sliding menu opens for a logged-in user (stored CMS_USER_ID above 0), checks the
 * session timeout and may play the avatar animation in the left menu.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.fragment.LeftMenuFragment;
import com.quarivo.f2c.slidingmenu.lib.SlidingMenuOpenedListener;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.UserSessionManager;

class MainMenuOpenedListener implements SlidingMenuOpenedListener {
    final MainActivity mainActivity;
    
    MainMenuOpenedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onOpened() {
        if (PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", -1) > 0) {
            UserSessionManager.getInstance().checkSessionTimeout();
            if (LeftMenuFragment.menuEnabled) {
                mainActivity.leftMenuFragment.playAvatarAnimation();
                // Clearing the static flag makes the animation play once, until the flag is set
                // true again.
                LeftMenuFragment.menuEnabled = false;
            }
        }
    }
}
