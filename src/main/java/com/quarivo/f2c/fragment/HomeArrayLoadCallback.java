/*
 * Refreshes HomePageFragment4's type-2 red-dot cache for one key and page from a list response.
 * Cached rows are loaded into the fragment's pendingItems2, fresh rows are built from the response
 * with buildFromZenviNo, and refreshRedDots compares the two. When RedCacheDao.hasType2Red is set,
 * the cache for that key and page is rewritten; otherwise the fragment rechecks its dots through
 * checkRedPoint.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class HomeArrayLoadCallback implements RequestListener {
    final HomePageFragment4 fragment;

    final RedCacheDao loader;

    final String key;

    final int page;

    HomeArrayLoadCallback(HomePageFragment4 fragment, RedCacheDao loader, String key, int page) {
        this.fragment = fragment;
        this.loader = loader;
        this.key = key;
        this.page = page;
    }

    @Override
    public void onRequest(RequestParams params) {
        Object obj = params.result;
        // A null result leaves both the cache and pendingItems2 untouched.
        if (obj == null) return;
        ArrayList list = (ArrayList) obj;
        fragment.pendingItems2 = loader.queryRedCaches(key, 2, page);
        ArrayList rows = loader.buildFromZenviNo(list, 2, key);
        loader.refreshRedDots(fragment.pendingItems2, rows, 2);
        if (RedCacheDao.hasType2Red) {
            // The delete uses the same key, type and page as the query above and runs before the
            // insert, so the old rows are replaced rather than added to.
            loader.deleteRedCache(key, 2, page);
            loader.insertRedCache(rows);
            return;
        }
        fragment.checkRedPoint(this.loader);
    }
}
