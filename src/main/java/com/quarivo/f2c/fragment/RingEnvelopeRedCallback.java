/*
 * Does the envelope red-dot refresh for HomePageFragment3, starting from an ItemGroup. It reads
 * cached type-1, subtype-3 rows into pendingFeeds and builds fresh rows with buildFromEnvelope. It
 * runs refreshRedDots and updates the red point. Then it either replaces the subtype-3 cache and
 * sets read state 1, or loads the fragment's Bonjour notifications.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class RingEnvelopeRedCallback
    implements RequestListener
{
    final HomePageFragment3 fragment;
    final RedCacheDao loader;

    RingEnvelopeRedCallback(HomePageFragment3 fragment, RedCacheDao loader)
    {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // No result means no cache or badge change.
        if (params.result != null) {
            ItemGroup group = (ItemGroup)params.result;
            this.fragment.pendingFeeds = this.loader.queryRedCaches(this.fragment.userId, 1, 3);
            ArrayList built = this.loader.buildFromEnvelope(group, 1, this.fragment.userId);
            this.loader.refreshRedDots(this.fragment.pendingFeeds, built, 1);
            this.fragment.updateRedPoint();
            if (RedCacheDao.hasType1Red) {
                // Only subtype-3 rows are deleted, so cached cart rows under subtype 2 stay.
                this.loader.deleteRedCache(this.fragment.userId, 1, 3);
                this.loader.insertRedCache(built);
                this.loader.updateReadState(this.fragment.userId, 1, 1);
            } else {
                this.fragment.loadBonjourNotifications(this.loader);
            }
        }
    }
}
