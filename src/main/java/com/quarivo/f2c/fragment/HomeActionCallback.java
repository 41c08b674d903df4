/*
 * Handles the reply to HomePageFragment3's SUBMIT_ACTION request. A data value of 1 or 2 marks
 * matching adapter items and posts message 9 to the fragment's UI handler. Any other value posts
 * 100, a null result posts 201, and other request tags are ignored.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.advert.ListingItem;
import com.quarivo.f2c.ui.utils.Analytics;

class HomeActionCallback implements RequestListener
{
    final HomePageFragment3 fragment;

    HomeActionCallback(HomePageFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        if (params.tag == RequestType.SUBMIT_ACTION)
            if ((params != null) && (params.result != null)) {
                // optInt gives 0 when data is absent, which leads to the message-100 branch.
                int data = ((Extra)params.result).json.optInt("data");
                if ((data == 1) || (data == 2)) {
                    // The item last recorded by Analytics is the one every adapter item is
                    // compared against.
                    ListingItem lastItem = (ListingItem)Analytics.getLastItem();
                    if (lastItem != null) {
                        int count = this.fragment.adapter.getCount();
                        for (int index = 0; index < count; index++) {
                            // An item matches when it has meta, its height equals the last item's
                            // height, that height is not -1 and its rank is 21; its meta.zipCode
                            // is then set to 1.
                            ListingItem item = this.fragment.adapter.getListingItem(index);
                            if ((item != null) && (item.meta != null) &&
                                (item.height == lastItem.height) && (item.height != -1) && (item.rank == 21))
                            {
                                item.meta.zipCode = 1;
                            }
                        }
                    }

                    // Message 9 is posted whether or not any item matched, and also when there is
                    // no last item.
                    this.fragment.uiHandler.sendEmptyMessage(9);
                }
                else {
                    this.fragment.uiHandler.sendEmptyMessage(100);
                }
            }
            else
                this.fragment.uiHandler.sendEmptyMessage(201);
    }
}
