/*
 * Receives a status response for MyActivityFragment, casting any non-null result to Choice and
 * checking its code; neither a code of 0 nor any other code changes the fragment.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Choice;

class MyActivityStatusCallback implements RequestListener
{
    final MyActivityFragment fragment;
    
    MyActivityStatusCallback(MyActivityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onRequest(RequestParams params)
    {
        // 把参数转换成 choice类型
        if (params != null && params.result != null)
        {
            Choice choice = (Choice) params.result;
            if (choice.code == 0)
            {
                // 无需处理
            }
        }
    }
}
