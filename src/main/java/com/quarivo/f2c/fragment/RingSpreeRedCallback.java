/*
 * Refreshes type-2 red-dot rows for a fixed key and page on HomePageFragment3. It reads the cached
 * rows into pendingFeeds, builds new rows with buildFromZenviNo, and passes both to
 * refreshRedDots. If RedCacheDao.hasType2Red is then set, the cached rows for that key and page
 * are replaced; otherwise the fragment loads its Bonjour notifications. There is no red-point
 * update or read-state change on this path.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class RingSpreeRedCallback
    implements RequestListener
{
    final HomePageFragment3 fragment;
    final RedCacheDao loader;
    /**
     * key and page are fixed per instance and pick the cached rows that are read and replaced.
     */
    final String key;
    final int page;

    RingSpreeRedCallback(HomePageFragment3 fragment, RedCacheDao loader, String key, int page)
    {
        this.fragment = fragment;
        this.loader = loader;
        this.key = key;
        this.page = page;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        if (params.result != null) {
            ArrayList result = (ArrayList)params.result;
            this.fragment.pendingFeeds = this.loader.queryRedCaches(this.key, 2, this.page);
            ArrayList built = this.loader.buildFromZenviNo(result, 2, this.key);
            this.loader.refreshRedDots(this.fragment.pendingFeeds, built, 2);
            if (RedCacheDao.hasType2Red) {
                this.loader.deleteRedCache(this.key, 2, this.page);
                this.loader.insertRedCache(built);
            } else {
                this.fragment.loadBonjourNotifications(this.loader);
            }
        }
    }
}
