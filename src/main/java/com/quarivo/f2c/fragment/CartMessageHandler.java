/*
 * Applies cart list changes on the handler's thread, chosen by message.what. Code 1 unchecks every
 * item and shows a zero total, and code 2 checks every item and recomputes the total. Code 3
 * rebuilds cartItems from fragment.offlineItems, and code 4 shows the empty cart. Codes 1 and 2 do
 * nothing when cartItems is null or empty, and unknown codes are ignored.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.quarivo.f2c.common.ItemCodeComparator;
import com.quarivo.f2c.mould.types.OrderRecord;
import com.quarivo.f2c.ui.utils.DecimalUtils;

import java.util.Collections;

class CartMessageHandler extends Handler
{
    CartMessageHandler(ShoppingCartFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 1: // '\001'
            // \u53d6\u6d88\u5168\u9009
            if(fragment.cartItems != null && fragment.cartItems.size() != 0)
            {
                int count = fragment.cartItems.size();
                for(int _cnt = 0; _cnt < count; _cnt++)
                {
                    fragment.cartItems.get(_cnt).checked = false;
                    fragment.totalPrice = 0.0D;
                }

                // totalFormat must hold one %s-style placeholder; the formatted string is rendered
                // as HTML.
                fragment.totalText.setText(Html.fromHtml(String.format(fragment.totalFormat,
                    DecimalUtils.formatMoney(fragment.totalPrice))));
                fragment.cartAdapter.notifyDataSetChanged();
                return;
            }
            break;

        case 2: // '\002'
            // \u5168\u9009
            if(fragment.cartItems != null && fragment.cartItems.size() != 0)
            {
                int count = fragment.cartItems.size();
                for(int _cnt = 0; _cnt < count; _cnt++)
                    fragment.cartItems.get(_cnt).checked = true;

                fragment.recalculateTotal();
                fragment.cartAdapter.notifyDataSetChanged();
                return;
            }
            break;

        case 3: // '\003'
            // Returns when the fragment is detached, since the later steps need a host.
            if(fragment.getActivity() == null)
                return;
            // \u5224\u65ad\u8d2d\u7269\u8f66\u4e2d\u6570\u636e\u662f\u5426\u5177\u5907\u8d2d\u4e70\u8857\u6743\u9650
            int count = fragment.offlineItems.size();
            fragment.cartItems.clear();
            int j = 0;

            // At most the first 50 records are read. With 60 records, the last 10 land in neither
            // list. Records not on sale go to selectedIds and raise selectedCount; records on sale
            // go to cartItems.
            do
            {
                if(j >= count || j == 50)
                    break;
                if(!fragment.offlineItems.get(j).onSale)
                {
                    fragment.selectedCount++;
                    fragment.selectedIds.add(fragment.offlineItems.get(j));
                } else
                {
                    OrderRecord item = fragment.offlineItems.get(j);
                    fragment.cartItems.add(item);
                }
                j++;
            } while(true);
            // Sorting and updateList run under fragment.lock so they do not interleave with other
            // code that holds the same lock.
            synchronized(fragment.lock)
            {
                Collections.sort(fragment.cartItems, new ItemCodeComparator());
                fragment.updateList(fragment.cartItems);
            }
            // The total and the select-all state are recomputed only after the list is rebuilt, so
            // they reflect the on-sale items.
            fragment.recalculateTotal();
            fragment.updateSelectAllState();
            break;

        case 4:
        	//show empty cart
        	fragment.showEmptyState(true);
        	fragment.refreshSummary();
            break;
        }
    }

    final ShoppingCartFragment fragment;
}
