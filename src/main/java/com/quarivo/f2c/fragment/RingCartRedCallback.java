/*
 * Refreshes the shopping-cart red-dot rows for HomePageFragment3's user. It reads the cached
 * type-1, subtype-2 rows into pendingFeeds and builds new rows from the returned list. It passes
 * both to refreshRedDots and updates the red point. When RedCacheDao.hasType1Red is then set, the
 * subtype-2 cache is replaced and marked read state 1; otherwise the fragment loads its Bonjour
 * notifications.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class RingCartRedCallback
    implements RequestListener
{
    final HomePageFragment3 fragment;
    final RedCacheDao loader;

    RingCartRedCallback(HomePageFragment3 fragment, RedCacheDao loader)
    {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // A null result leaves pendingFeeds, the cache and the red point unchanged.
        if (params.result != null) {
            ArrayList result = (ArrayList)params.result;
            this.fragment.pendingFeeds = this.loader.queryRedCaches(this.fragment.userId, 1, 2);
            ArrayList built = this.loader.buildFromShoppingCart(result, 1, this.fragment.userId);
            this.loader.refreshRedDots(this.fragment.pendingFeeds, built, 1);
            this.fragment.updateRedPoint();
            // The static flag is shared with the other RedCacheDao callbacks and is read after
            // refreshRedDots.
            if (RedCacheDao.hasType1Red) {
                this.loader.deleteRedCache(this.fragment.userId, 1, 2);
                this.loader.insertRedCache(built);
                this.loader.updateReadState(this.fragment.userId, 1, 1);
            } else {
                this.fragment.loadBonjourNotifications(this.loader);
            }
        }
    }
}
