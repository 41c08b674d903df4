/*
 * Applies network answers to the brand goods fragment. Brand and category goods lists go into the
 * shared adapter and may refresh the host activity's menu. Brand category lists become a
 * key-to-value map for that menu. Every answer first dismisses the fragment's goodsView if it is
 * showing.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.activity.BrandHomeActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;

import java.util.HashMap;
import java.util.Iterator;

class BrandGoodsResponseListener implements RequestListener {
    final BrandGoodsFragment fragment;

    BrandGoodsResponseListener(BrandGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams requestparams)
    {
        if (fragment.goodsView.isShowing())
            fragment.goodsView.dismiss();
        // Answers whose tag matches none of the three types are ignored after the dismiss.
        if (requestparams.tag == RequestType.BRAND_GOODS)
        {
            if (requestparams.result != null)
            {
                ItemList itemlist = (ItemList)requestparams.result;
                int itemCount = itemlist.size();
                // retryCount acts as the list offset: 0 replaces the list, a value equal to the
                // current count appends the page, and any other value is dropped. For example,
                // with 15 rows shown, an answer with retryCount 15 is appended and one with 30 is
                // ignored.
                if (requestparams.retryCount == 0)
                    fragment.goodsAdapter.setGoods(itemlist);
                else
                if (requestparams.retryCount == fragment.goodsAdapter.getCount())
                    fragment.goodsAdapter.addGoods(itemlist);
                // The request may carry a threeLevelCategory map; only a non-empty one updates the
                // menu, and only while getActivity is non-null.
                HashMap hashmap = (HashMap)requestparams.getParam("threeLevelCategory");
                if (hashmap != null && hashmap.size() > 0)
                {
                    BrandHomeActivity brandhomeactivity = (BrandHomeActivity)fragment.getActivity();
                    if (brandhomeactivity != null)
                        brandhomeactivity.updateMenu(hashmap);
                }
                // A full page means more goods can be loaded
                fragment.hasMore = itemCount >= 15;
            }
        } else
        if (requestparams.tag == RequestType.CATEGORY_GOODS)
        {
            if (requestparams.result != null)
            {
                ItemList itemlist1 = (ItemList)requestparams.result;
                int itemCount = itemlist1.size();
                // Same offset rule as for brand goods.
                if (requestparams.retryCount == 0)
                    fragment.goodsAdapter.setGoods(itemlist1);
                else
                if (requestparams.retryCount == fragment.goodsAdapter.getCount())
                    fragment.goodsAdapter.addGoods(itemlist1);
                HashMap hashmap1 = (HashMap)requestparams.getParam("threeLevelCategory");
                if (hashmap1 != null && hashmap1.size() > 0)
                {
                    BrandHomeActivity brandhomeactivity1 = (BrandHomeActivity)fragment.getActivity();
                    if (brandhomeactivity1 != null)
                        brandhomeactivity1.updateMenu(hashmap1);
                }
                // Same 15-item full-page rule as for brand goods.
                fragment.hasMore = itemCount >= 15;
            }
        } else
        if (requestparams.tag == RequestType.BRAND_CATEGORIES)
        {
            // Each Extra's key and value go into one growing map, and the menu is updated after
            // every entry with the map built so far.
            ItemList itemlist2 = (ItemList)requestparams.result;
            HashMap hashmap2 = new HashMap();
            for (Iterator iterator = itemlist2.iterator(); iterator.hasNext();)
            {
                Extra extra = (Extra)iterator.next();
                hashmap2.put(extra.key, extra.value);
                BrandHomeActivity brandhomeactivity2 = (BrandHomeActivity)fragment.getActivity();
                if (brandhomeactivity2 != null)
                    brandhomeactivity2.updateMenu(hashmap2);
            }
        }
    }
}
