/*
 * Refreshes the shopping-cart red-dot entries for HomePageFragment2's user. It reads the cached
 * rows for type 1, subtype 2 into the fragment's items and builds new rows from the returned list.
 * It passes both to refreshRedDots and updates the menu dot. If RedCacheDao then reports a type-1
 * red dot, the cached rows are replaced and marked read state 1; otherwise the fragment checks
 * unread messages.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class CommunityCartRedCallback
    implements RequestListener
{
    final HomePageFragment2 fragment;
    final RedCacheDao loader;

    CommunityCartRedCallback(HomePageFragment2 fragment, RedCacheDao loader)
    {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // A null result leaves the cache and the badges as they were.
        if (params.result != null) {
            ArrayList result = (ArrayList)params.result;
            this.fragment.items = this.loader.queryRedCaches(this.fragment.userId, 1, 2);
            ArrayList built = this.loader.buildFromShoppingCart(result, 1, this.fragment.userId);
            this.loader.refreshRedDots(this.fragment.items, built, 1);
            this.fragment.updateMenuRedPoint();
            // hasType1Red is a static on RedCacheDao, so it is shared by every callback that uses
            // the class.
            if (RedCacheDao.hasType1Red) {
                // The old subtype-2 rows are cleared before the built rows are inserted, so the
                // cache ends up holding just the new set.
                this.loader.deleteRedCache(this.fragment.userId, 1, 2);
                this.loader.insertRedCache(built);
                this.loader.updateReadState(this.fragment.userId, 1, 1);
            } else {
                this.fragment.checkUnreadMessages(this.loader);
            }
        }
    }
}
