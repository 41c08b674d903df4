/*
 * Carries out the action picked from a session's long-press popup: pinning or unpinning the
 * session through ImManager, or deleting it from MsgCenterFragment's list. A pin change reloads
 * the session list asynchronously with refresh set. A delete edits the in-memory list, redraws it
 * and has HomeActivity recount unread messages.
 */
package com.quarivo.f2c.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.HomeActivity;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.view.PopupMenuItem;
import com.quarivo.imsdkjni.IMSDKJni;

class MessageActionListener implements ItemSelectListener
{
    final MessageLongClickListener parent;
    final SessionInfo message;
    
    MessageActionListener(MessageLongClickListener parent, SessionInfo message)
    {
        this.parent = parent;
        this.message = message;
    }
    
    @Override public void onSelect(PopupMenuItem actionItem)
    {
        switch (actionItem.getId())
        {
        case R.string.im_message_top: // 置顶
            ImManager.getInstance().setSessionTop(message.sessionId, true);
            parent.fragment.loadMessagesAsync(true);
            break;
        
        case R.string.im_message_cancel_top: // 取消置顶
            ImManager.getInstance().setSessionTop(message.sessionId, false);
            parent.fragment.loadMessagesAsync(true);
            break;
        
        case R.string.contact_delete: // 删除会话
            // A custom-type session also sends the "st" action for its session id before it is
            // removed.
            if (message.type == IMSDKJni.MessageType.MT_CUSTOM.value())
            {
                // 用户主动退出排队
                parent.fragment.sendMessage("st", message.sessionId);
            }
            
            // Type-4 sessions are only dropped from the list; every other type is first passed to
            // markConversationRead.
            if (message.type == 4)
            {
                parent.fragment.messages.remove(message);
            }
            else
            {
                parent.fragment.markConversationRead(message.sessionId);
                parent.fragment.messages.remove(message);
            }
            
            // updateList runs before the unread recount, and the host activity must be a
            // HomeActivity or the cast that follows throws ClassCastException.
            parent.fragment.updateList(true);
            ((HomeActivity) parent.fragment.activity).updateUnreadCount();
            break;
        }
    }
}
