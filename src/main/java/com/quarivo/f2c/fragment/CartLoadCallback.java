/*
 * Receives the cart list from a load request and uses it in one of two ways, set at construction.
 * For a refresh, it stores the list in fragment.offlineItems and posts what-code 4 to
 * fragment.handler when the list is null, or 3 when it is not. Otherwise, if fragment.couponIds
 * holds cart ids, it keeps only the returned records whose cartId matches one of them. It then
 * clears the ids and opens order confirmation with those records.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.activity.ConfirmOrderActivity;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.OrderUtils;

import java.util.ArrayList;

class CartLoadCallback
    implements RequestListener
{
    CartLoadCallback(ShoppingCartFragment fragment, boolean isRefresh)
    {
        super();
        this.fragment = fragment;
        refresh = isRefresh;
    }

    @Override
    public void onRequest(RequestParams args)
    {
        if(!refresh)
        {
            if(fragment.cartItems != null && fragment.couponIds != null && fragment.couponIds.size() > 0)
            {
                // couponIds must be an ArrayList at runtime for this cast, and args.result an
                // ArrayList of OrderRecord or null.
                ArrayList<String> couponIds = (ArrayList<String>)fragment.couponIds;
                ArrayList<OrderRecord> itemList = (ArrayList<OrderRecord>)args.result;
                ArrayList<OrderRecord> tmpList = new ArrayList<OrderRecord>();
                if(itemList != null)
                {
                    int total = itemList.size();
                    for(int i = 0; i < total; i++)
                    {
                        // A record is added once per matching id, so duplicate ids add it twice.
                        // Example: ids [a, b] and records with cartIds a, c, b yield [a, b].
                        for(String id : couponIds)
                        {
                            if(id.equals( itemList.get(i).cartId))
                            {
                                tmpList.add(itemList.get(i));
                            }
                        }
                    }
                    // The ids are cleared only when the result is non-null; a null result leaves
                    // them in place.
                    fragment.couponIds.clear();
                    // When no record matches, nothing is opened.
                    if(tmpList.size() > 0)
                    {
                        Intent intent1 = new Intent(fragment.getActivity(), ConfirmOrderActivity.class);
                        intent1.putExtra("IDS", OrderUtils.toJsonList(tmpList));
                        fragment.startActivity(intent1);
                    }
                }
            }
        }
        else
        {
            fragment.offlineItems = (ArrayList<OrderRecord>)args.result;
            if(fragment.offlineItems == null)
                fragment.handler.sendEmptyMessage(4);
            else
                fragment.handler.sendEmptyMessage(3);
        }
    }

    final ShoppingCartFragment fragment;
    final boolean refresh;

}
