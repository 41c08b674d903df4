/*
 * Receives the user-info reply requested by UserInfoLoader. When the result is non-null and its
 * iconUrl is non-empty, it parses iconUrl as an integer and discards the value. A parse failure
 * only prints the stack trace.
 */
package com.quarivo.f2c.login;

import android.text.TextUtils;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Attribute;

final class UserInfoCallback
    implements RequestListener
{

    UserInfoCallback()
    {
    }

    @Override
    public void onRequest(RequestParams requestparams)
    {
        if (requestparams.result != null)
        {
            Attribute item = (Attribute)requestparams.result;
            if (!TextUtils.isEmpty(item.iconUrl))
            {
                try
                {
                    Integer.parseInt(item.iconUrl);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
            }
        }
    }
}
