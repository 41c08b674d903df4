/*
 * Fetches a list of goods from the response's "data" array with GoodsItemParser and moves one
 * chosen item to the front before returning the list. Any exception, including a failed cast of an
 * element to GoodsDetail, discards the whole list and returns null. The key is released in
 * finally, and applyResult delivers the list through the parameters.
 */
package com.quarivo.f2c.mould;

import android.content.Context;

import com.quarivo.f2c.mould.parser.GoodsItemParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.net.HttpRequest;

final class SortedListTask
    extends RequestTask
{
    final Context context;
    SortedListTask(String key, RequestParams params, Context context)
    {
        super(key, params);
        this.context = context;
    }

    /**
     * Return EntityList
     *
     * @param params
     *             参数集合
     * @return (EntityList)
     * */
    @Override
    public Entity request(RequestParams params)
    {
        HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
        request.setUrl(params.url);
        String data = (String) request.execute();

        ItemList list = null;

        try
        {
            GoodsItemParser parser = new GoodsItemParser();
            list = parser.parseArrayField(data, "data");
            // Lists of zero or one item skip reordering, since there is nothing to move.
            if (list != null && list.size() > 1)
            {
                // Starts from the first element, so when no item is pinned the first item stays
                // first after the move below.
                GoodsDetail top = (GoodsDetail) list.get(0);
                // Example: A (unpinned, 10), B (pinned, 8), C (pinned, 5). top moves from A to B
                // because top was unpinned, then from B to C because 5 < 8, giving C, A, B after
                // the move.
                for (GoodsDetail item : (Iterable<GoodsDetail>) list)
                {
                    // keep a pinned item unless another pinned item is cheaper
                    if (item.pinned && (!top.pinned || item.promotionPrice < top.promotionPrice))
                    {
                        top = item;
                    }
                }

                if (top != null)
                {
                    list.remove(top);
                    list.add(0, top);
                }
            }
        }
        catch (Exception e)
        {
            // Reset here so a failure part-way through the reordering does not return a partly
            // reordered list.
            list = null;
            e.printStackTrace();
        }
        finally
        {
            RequestHelper.releaseKey(getKey());
        }

        return list;
    }

    @Override
    public void applyResult(Entity result, RequestParams params)
    {
        params.result = result;
        params.deliver();
    }
}
