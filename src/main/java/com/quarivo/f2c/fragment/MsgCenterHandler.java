/*
 * Handler for MsgCenterFragment that reacts to IM events and to the end of list loads. What 1
 * carries an IM response whose type decides whether to reset the title, reload the session list or
 * update the interaction badge. What 2 and 3 come from MessageLoadTask and redraw the list without
 * or with refresh.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.imsdkjni.IMSDKJni.RspParams;
import com.quarivo.imsdkjni.IMSDKJni.RspType;

class MsgCenterHandler extends Handler
{
    final MsgCenterFragment fragment;
    
    MsgCenterHandler(MsgCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1: // IM 响应
            // A what-1 message with no RspParams object is ignored.
            if (msg.obj != null)
            {
                RspParams params = (RspParams) msg.obj;
                // The raw eRspType is mapped to the RspType enum; network failure, login failure
                // and login success all reset the title to the fragment's static title.
                RspType rspType = RspType.valueOf(params.eRspType);
                switch (rspType)
                {
                case ST_NETWORK_FAILURE: // 无网络
                    fragment.updateTitle(MsgCenterFragment.title);
                    break;
                case ST_LOGIN_FAILURE: // 登录失败
                    fragment.updateTitle(MsgCenterFragment.title);
                    break;
                case ST_LOGIN_SUCCESS: // 登录成功
                    fragment.loadMessagesAsync(false);
                    fragment.updateTitle(MsgCenterFragment.title);
                    break;
                case ST_RECV_OFFLINE_MESSAGE: // 收到离线消息
                case ST_RECV_MESSAGE: // 收到在线消息
                    // Incoming messages and group create, modify or quit events all trigger a
                    // non-refresh reload, which ends in what 2.
                    fragment.loadMessagesAsync(false);
                    break;
                case ST_NOTIFY_CREATE_GROUP: // 创建群组
                    fragment.loadMessagesAsync(false);
                    break;
                case ST_NOTIFY_MODIFY_GROUP: // 修改群组
                    fragment.loadMessagesAsync(false);
                    break;
                case ST_NOTIFY_QUIT_GROUP: // 退出群组
                    fragment.loadMessagesAsync(false);
                    break;
                case ST_NOTIFY_HUDONG_NEWS: // 互动通访未读
                    // The interaction count is read from ImManager when the message is handled;
                    // e.g. 3 shows the badge with "3", while 0 or a negative count hides it.
                    int count = ImManager.getInstance().getHudongCount();
                    if (!TextUtils.isEmpty(String.valueOf(count)) && count > 0)
                    {
                        fragment.unreadBadge.setVisibility(View.VISIBLE);
                        fragment.unreadBadge.setText(String.valueOf(count));
                    }
                    else
                    {
                        
                        fragment.unreadBadge.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
                }
            }
            break;
        case 2: // 加载事件完成
            fragment.updateList(false);
            break;
        case 3: // 刷新界面
            fragment.updateList(true);
            break;
        }
    }
}
