/*
 * Refreshes type-2 red-dot rows for a fixed key and page when a request returns a list. It reads
 * the cached rows into the fragment's items, builds new rows with buildFromZenviNo, and passes
 * both to refreshRedDots. If RedCacheDao.hasType2Red is then set, the cached rows are replaced;
 * otherwise the fragment checks unread messages. Unlike the type-1 callbacks, it neither refreshes
 * the menu dot nor updates the read state.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class CommunitySpreeRedCallback
    implements RequestListener
{
    final HomePageFragment2 fragment;
    final RedCacheDao loader;
    /**
     * key and page are fixed at construction and select the cached rows this callback reads and
     * replaces.
     */
    final String key;
    final int page;

    CommunitySpreeRedCallback(HomePageFragment2 fragment, RedCacheDao loader, String key, int page)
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
            this.fragment.items = this.loader.queryRedCaches(this.key, 2, this.page);
            ArrayList built = this.loader.buildFromZenviNo(result, 2, this.key);
            this.loader.refreshRedDots(this.fragment.items, built, 2);
            // The delete is scoped to this key and page, so rows for other pages stay cached.
            if (RedCacheDao.hasType2Red) {
                this.loader.deleteRedCache(this.key, 2, this.page);
                this.loader.insertRedCache(built);
            } else {
                this.fragment.checkUnreadMessages(this.loader);
            }
        }
    }
}
