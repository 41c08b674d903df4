/*
 * Acts only for a logged-in user, meaning a stored CMS_USER_ID above 0 (an absent value gives -1).
 * The tab type of currentTab selects who receives the count. Type 2 goes to brandRingFragment and
 * type 6 to communityFragment. Type 7 goes to globalSpreeUserFragment only when that fragment is
 * in the fragments list and the user type is 0.
 */
package com.quarivo.f2c.activity;

import java.util.HashMap;

import com.quarivo.f2c.slidingmenu.lib.SlidingMenuClosedListener;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * 菜单关闭时把当前菜单项的数量传给对应页面
 */
class MainMenuBadgeListener implements SlidingMenuClosedListener {
    final MainActivity mainActivity;

    MainMenuBadgeListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClosed() {
        if (PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", -1) > 0) {
            HashMap<String, String> showMenu = null;
            switch (mainActivity.getTabType(mainActivity.currentTab)) {
            case 2:
                // currentTab serves both as the tab index and as the menu adapter position, so the
                // menu items must be in tab order. Each item is a map whose "tv_menu_num" entry
                // holds the count text.
                showMenu = (HashMap<String, String>)mainActivity.leftMenuFragment.getMenuAdapter().getItem(mainActivity.currentTab);
                String natureNum = showMenu.get("tv_menu_num");
                mainActivity.brandRingFragment.updateMenuNum(natureNum);
                break;
            case 7:
                showMenu = (HashMap<String, String>)mainActivity.leftMenuFragment.getMenuAdapter().getItem(mainActivity.currentTab);
                String investorNum = showMenu.get("tv_menu_num");
                int userType = PreferenceStore.getUserType();
                if (mainActivity.fragments.contains(mainActivity.globalSpreeUserFragment)) {

                    if (userType == 0) {
                        mainActivity.globalSpreeUserFragment.setCountFromText(investorNum);
                    }
                }
                break;
            case 6:
                showMenu = (HashMap<String, String>)mainActivity.leftMenuFragment.getMenuAdapter().getItem(mainActivity.currentTab);
                String commnityNum = showMenu.get("tv_menu_num");
                mainActivity.communityFragment.updateMenuNum(commnityNum);
                break;
            default:
                break;
            }
        }
    }
}
