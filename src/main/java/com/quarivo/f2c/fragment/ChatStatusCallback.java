/*
 * Receives a request's response for MsgCenterFragment, unwraps the result as an Extra and, only
 * for the "st" action with a non-null JSON body, logs that body with its status and data fields.
 */
package com.quarivo.f2c.fragment;

import android.util.Log;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

import org.json.JSONObject;

class ChatStatusCallback implements RequestListener
{
    final MsgCenterFragment fragment;
    final String action;
    
    ChatStatusCallback(MsgCenterFragment fragment, String action)
    {
        this.fragment = fragment;
        this.action = action;
    }
    
    @Override public void onRequest(RequestParams params)
    {
        if (params != null && params.result != null)
        {
            Extra extra = (Extra) params.result;
            JSONObject result = extra.json;
            // "st" is the action string MessageActionListener passes to sendMessage when a
            // custom-type session is deleted; every other action is ignored here.
            if (action.equals("st") && result != null)
            {
                Log.e("消息中心", result.toString() + "用户退出排队，返回码是：" + result.optInt("status") + "结果信息是:"
                                      + result.optInt("data"));
            }
        }
    }
}
