/*
 * Handles the reply to a cart-item delete request. On status "1" it removes the row at the
 * captured position and refreshes the adapter, the total and the empty state. On any other status
 * it shows a failure toast and re-expands the collapsed row. Both non-null branches hide the
 * keyboard; a null result only shows the system-error toast.
 */
package com.quarivo.f2c.fragment;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CartItemHolder;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.AddressInfo;
import com.quarivo.f2c.widget.ToastUtils;

class CartDeleteCallback implements RequestListener
{
    CartDeleteCallback(ShoppingCartFragment fragment, int position, View itemView)
    {
        super();
        this.fragment = fragment;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void onRequest(RequestParams args)
    {
        if(args.result == null)
        {
            ToastUtils.show(fragment.getActivity(), R.string.sysexception);
        } else
        {
            // A non-null result must be an AddressInfo with a non-null status for the cast and
            // equals call.
            AddressInfo info = (AddressInfo)args.result;
            if(info.status.equals("1"))
            {
                // \u5220\u9664\u6210\u529f
                fragment.cartItems.remove(position);

                CartItemHolder holder3 = (CartItemHolder)itemView.getTag();
                // The flag is set on the row's holder before notifyDataSetChanged, so the rebind
                // sees it.
                holder3.needInflate = true;
                fragment.cartAdapter.notifyDataSetChanged();
                fragment.recalculateTotal();
                if(fragment.cartAdapter.getCount() <= 0)
                    fragment.showEmptyState(true);
                ToastUtils.show(fragment.getActivity(), R.string.delete_item_success);
            } else
            {
                // \u5220\u9664\u5931\u8d25
                ToastUtils.show(fragment.getActivity(), R.string.delete_item_failed);
                // The row collapsed before the request is expanded again. The holder of
                // fragment.animatingView is flagged next, so that field must be non-null on
                // failure.
                fragment.expandView(itemView);
                View view2 = fragment.animatingView;
                CartItemHolder holder2 = (CartItemHolder)view2.getTag();
                holder2.needInflate = true;
                fragment.cartAdapter.notifyDataSetChanged();
            }
            fragment.hideKeyboard();
        }
    }

    final ShoppingCartFragment fragment;
    final int position;
    final View itemView;
}
