/*
 * Replaces MsgCenterFragment's messages with ImManager's session list, then posts what 3 when
 * refresh is set or 2 otherwise, the codes MsgCenterHandler maps to updateList(true) and
 * updateList(false).
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.messaging.ImManager;

class MessageLoadTask implements Runnable
{
    final MsgCenterFragment fragment;
    final boolean refresh;
    
    MessageLoadTask(MsgCenterFragment fragment, boolean refresh)
    {
        this.fragment = fragment;
        this.refresh = refresh;
    }
    
    @Override public void run()
    {
        fragment.messages = ImManager.getInstance().getSessionList();
        if (refresh)
        {
            fragment.uiHandler.sendEmptyMessage(3);
        }
        else
        {
            fragment.uiHandler.sendEmptyMessage(2);
        }
    }
}
