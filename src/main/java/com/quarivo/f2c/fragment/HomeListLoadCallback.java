/*
 * Refreshes HomePageFragment4's type-1 red dots for the current user in slot 3 from an ItemGroup
 * reply. Cached rows go into pendingItems2, fresh rows come from buildFromEnvelope, refreshRedDots
 * compares them, and refreshRedPoint updates the visible dot.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

import java.util.ArrayList;

class HomeListLoadCallback implements RequestListener {
    final HomePageFragment4 fragment;

    final RedCacheDao loader;

    HomeListLoadCallback(HomePageFragment4 fragment, RedCacheDao loader) {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params) {
        Object obj = params.result;
        if (obj == null) return;
        ItemGroup group = (ItemGroup) obj;
        // The user id, type 1 and slot 3 match the delete below, so the rows that get replaced are
        // exactly the rows queried here.
        fragment.pendingItems2 = loader.queryRedCaches(fragment.userId, 1, 3);
        ArrayList rows = loader.buildFromEnvelope(group, 1, fragment.userId);
        loader.refreshRedDots(fragment.pendingItems2, rows, 1);
        // refreshRedPoint runs before the cache branch, so the dot is updated whether or not the
        // cache is rewritten.
        fragment.refreshRedPoint();
        // The cache is replaced and marked read only when a type-1 red dot is flagged; otherwise
        // control passes to checkRedPoint.
        if (RedCacheDao.hasType1Red) {
            // The delete runs before the insert so the fresh rows replace the old ones instead of
            // duplicating them.
            loader.deleteRedCache(fragment.userId, 1, 3);
            loader.insertRedCache(rows);
            loader.updateReadState(fragment.userId, 1, 1);
            return;
        }
        fragment.checkRedPoint(this.loader);
    }
}
