/*
 * Handles the reply to AddAttentionFragment's list load. It stores the returned list on the
 * fragment and shows the empty text when that list is empty. It creates and attaches the adapter
 * on first use, then posts message 3 to the fragment's handler, with arg1 set to 0 for a null
 * result and 1 otherwise.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;
import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.ArrayList;

class AttentionLoadCallback
    implements RequestListener
{
    final AddAttentionFragment fragment;

    AttentionLoadCallback(AddAttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // hasMore is reset before the destroyed check, so it is set to true even when the reply is
        // then dropped.
        this.fragment.hasMore = true;
        if (this.fragment.isDestroyed())
            return;
        if (params.result == null) {
            Message message = this.fragment.handler.obtainMessage(3);
            message.arg1 = 0;
            this.fragment.handler.sendMessage(message);
        }
        else
        {
            // The result must be an ArrayList; any other type throws ClassCastException at this
            // cast.
            ArrayList result = (ArrayList)params.result;
            this.fragment.items = result;
            if ((this.fragment.items != null) && (this.fragment.items.size() > 0)) {
                this.fragment.emptyTextView.setVisibility(View.GONE);
            } else {
                this.fragment.emptyTextView.setVisibility(View.VISIBLE);
            }
            // The adapter is built and attached once, and later loads only notify it, because it
            // reads the fragment's items.
            if (this.fragment.presenter == null) {
                this.fragment.presenter = new AttentionListAdapter(this.fragment, this.fragment.getActivity());
                this.fragment.listView.setAdapter(this.fragment.presenter);
            }
            this.fragment.presenter.notifyDataSetChanged();

            Message message = this.fragment.handler.obtainMessage(3);
            message.arg1 = 1;
            this.fragment.handler.sendMessage(message);
        }
    }
}
