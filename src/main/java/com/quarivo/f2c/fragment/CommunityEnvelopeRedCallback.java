/*
 * Does the same red-dot refresh as the cart callback, but for envelope data, which arrives as an
 * ItemGroup. It reads cached type-1, subtype-3 rows for the fragment's user and builds fresh rows
 * with buildFromEnvelope. It passes both to refreshRedDots and updates the menu dot. Then it
 * either replaces the subtype-3 cache and sets read state 1, or falls back to checking unread
 * messages.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import com.quarivo.f2c.cache.RedCacheDao;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemGroup;

class CommunityEnvelopeRedCallback
    implements RequestListener
{
    final HomePageFragment2 fragment;
    final RedCacheDao loader;

    CommunityEnvelopeRedCallback(HomePageFragment2 fragment, RedCacheDao loader)
    {
        this.fragment = fragment;
        this.loader = loader;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // Nothing is touched when the request returned no result.
        if (params.result != null) {
            ItemGroup group = (ItemGroup)params.result;
            this.fragment.items = this.loader.queryRedCaches(this.fragment.userId, 1, 3);
            ArrayList built = this.loader.buildFromEnvelope(group, 1, this.fragment.userId);
            this.loader.refreshRedDots(this.fragment.items, built, 1);
            this.fragment.updateMenuRedPoint();
            // The static flag is read after refreshRedDots and decides between storing the new
            // rows and checking messages.
            if (RedCacheDao.hasType1Red) {
                // The delete is limited to subtype 3, so cached cart rows under subtype 2 stay.
                this.loader.deleteRedCache(this.fragment.userId, 1, 3);
                this.loader.insertRedCache(built);
                this.loader.updateReadState(this.fragment.userId, 1, 1);
            } else {
                this.fragment.checkUnreadMessages(this.loader);
            }
        }
    }
}
