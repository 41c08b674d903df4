/*
 * Passes the outcome of a request to AddAttentionFragment by posting message 3 with arg1 4 to the
 * fragment's handler, with the result in obj when there is one. If the fragment is destroyed, no
 * message is posted.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class AddAttentionCallback implements RequestListener
{
    final AddAttentionFragment fragment;

    AddAttentionCallback(AddAttentionFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        if (fragment.isDestroyed())
        {
            fragment.isLoading = true;
        }
        else if (params.result == null)
        {
            // A null result still posts the same message, but obj stays null, so the handler must
            // accept an empty payload.
            fragment.isLoading = true;
            Message message = fragment.handler.obtainMessage(3);
            message.arg1 = 4;
            fragment.handler.sendMessage(message);
        }
        else
        {
            Message message = fragment.handler.obtainMessage(3);
            message.arg1 = 4;
            message.obj = params.result;
            fragment.handler.sendMessage(message);
        }
    }
}
