/*
 * Receives the result of a request on behalf of AddAttentionFragment and passes it to the
 * fragment's handler as message 3 with arg1 set to 5, carrying the result as the message object
 * when there is one.
 */
package com.quarivo.f2c.fragment;

import android.os.Message;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

class AddAttentionDataCallback implements RequestListener
{

    final AddAttentionFragment fragment;

    AddAttentionDataCallback( final AddAttentionFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest( final RequestParams params )
    {
        // The loading flag is raised before the destroyed check, so it is set even when the
        // fragment is gone and nothing is posted.
        fragment.isLoading = true;
        if ( fragment.isDestroyed() )
        {
            return;
        }

        // A null result still posts the same message, only without an obj, so the handler sees
        // msg.obj as null in that case.
        if ( params.result == null )
        {
            Message msg = fragment.handler.obtainMessage( 3 );
            msg.arg1 = 5;
            fragment.handler.sendMessage( msg );
            return;
        }
        Message msg = fragment.handler.obtainMessage( 3 );
        msg.arg1 = 5;
        msg.obj = params.result;
        fragment.handler.sendMessage( msg );
    }
}
