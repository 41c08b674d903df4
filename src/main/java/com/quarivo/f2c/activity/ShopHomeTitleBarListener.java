/*
 * Title bar callbacks for ShopHomeRefreshActivity: close finishes the activity, selection is
 * ignored, and a change with action id 3 calls toggle() while other ids do nothing.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.view.OnSelectListener;

/*
 * 标题栏点击监听器
 */
class ShopHomeTitleBarListener implements OnSelectListener {
    final ShopHomeRefreshActivity activity;

    ShopHomeTitleBarListener(ShopHomeRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();

    }

    @Override
    public void onSelect(int paramInt) {
    }

    @Override
    public void onChange(int actionId) {
        if (actionId == 3) {
            activity.toggle();
        }
    }

}
