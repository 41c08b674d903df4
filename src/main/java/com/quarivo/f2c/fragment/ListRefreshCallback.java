/*
 * Refreshes HomePageFragment4's type-1 red dots for the current user in slot 2 from an ArrayList
 * reply. Cached rows go into pendingItems2, fresh rows are built with buildFromShoppingCart,
 * refreshRedDots compares them, and refreshRedPoint updates the dot.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class ListRefreshCallback implements RequestListener {

    final HomePageFragment4 fragment;

    final RedCacheDao loader;

    ListRefreshCallback(HomePageFragment4 fragment, RedCacheDao loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params) {
        Object obj = params.result;
        if (obj == null) return;
        ArrayList list = (ArrayList) obj;
        // Slot 2, used here and in the delete below, keeps these rows apart from the slot-3 rows
        // that HomeListLoadCallback manages for the same user.
        fragment.pendingItems2 = loader.queryRedCaches(fragment.userId, 1, 2);
        ArrayList rows = loader.buildFromShoppingCart(list, 1, fragment.userId);
        loader.refreshRedDots(fragment.pendingItems2, rows, 1);
        fragment.refreshRedPoint();
        // The cache is replaced and marked read only when a type-1 red dot is flagged; otherwise
        // control passes to checkRedPoint.
        if (RedCacheDao.hasType1Red) {
            loader.deleteRedCache(fragment.userId, 1, 2);
            loader.insertRedCache(rows);
            loader.updateReadState(fragment.userId, 1, 1);
            return;
        }
        fragment.checkRedPoint(this.loader);
    }
}
