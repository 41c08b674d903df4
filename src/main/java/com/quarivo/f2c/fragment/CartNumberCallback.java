/*
 * Handles the reply to a quantity change. On status "1" it reads the new quantity stored in
 * fragment.quantityMap under key and writes it into the item at position. It then recomputes the
 * total and refreshes the adapter. A null result, any other status or a missing map entry shows
 * the change-failed toast and dismisses the loading dialog.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class CartNumberCallback implements RequestListener
{
    CartNumberCallback(ShoppingCartFragment fragment, String key, int index)
    {
        super();
        this.fragment = fragment;
        this.key = key;
        position = index;
    }

    @Override
    public void onRequest(RequestParams args)
    {
        AddressInfo info = new AddressInfo();
        info = (AddressInfo)args.result;
        // When detached, it returns before touching the loading dialog, so nothing dismisses the
        // dialog in this case.
        if(fragment.getActivity() == null)
            return;
        if(info != null && !TextUtils.isEmpty(info.status) && info.status.equals("1"))
        {
            // A successful reply is applied only while the loading dialog is still showing;
            // otherwise the failed toast is shown and the list is left unchanged.
            if(fragment.loadingDialog.isShowing())
            {
                fragment.loadingDialog.dismiss();
                // \u4fee\u6539\u6570\u91cf\u6210\u529f
                String num = (String)fragment.quantityMap.get(key);
                if(TextUtils.isEmpty(num))
                {
                    fragment.loadingDialog.dismiss();
                    ToastUtils.show(fragment.getActivity(), R.string.changenum_failed);
                } else
                {
                    // position is the index captured when the request was made and is used as is.
                    fragment.cartItems.get(position).quantity = Integer.parseInt(num);
                    fragment.recalculateTotal();
                    fragment.cartAdapter.notifyDataSetChanged();
                    ToastUtils.show(fragment.getActivity(), R.string.changenum_success);
                    fragment.hideKeyboard();
                }
            } else
            {
                ToastUtils.show(fragment.getActivity(), R.string.changenum_failed);
                fragment.loadingDialog.dismiss();
            }
        } else
        {
            if(fragment.loadingDialog.isShowing())
                fragment.loadingDialog.dismiss();
            ToastUtils.show(fragment.getActivity(), R.string.changenum_failed);
        }
    }

    private final ShoppingCartFragment fragment;
    private final String key;
    private final int position;
}
