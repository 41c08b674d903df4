/*
 * Opens an action popup on a long press in MsgCenterFragment's session list, titled with the app
 * name and offering pin or unpin followed by delete. The pressed session is handed to
 * MessageActionListener, which performs whichever item is chosen.
 */
package com.quarivo.f2c.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.view.ActionPopupMenu;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MsgCenterFragment fragment;
    
    MessageLongClickListener(MsgCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * The menu item id equals its title resource. A top of 0 offers pinning, and any other
     * value offers unpinning. Returning true consumes the long press.
     */
    @Override public boolean onItemLongClick(AdapterView parent, View view, int position,
                                             long id)
    {
        final SessionInfo message = (SessionInfo) fragment.messages.get(position);
        // A new popup is built on every long press, tied to the fragment's activity.
        ActionPopupMenu actionMenu = new ActionPopupMenu(fragment.getActivity());
        actionMenu.setTitle(fragment.getResources().getString(R.string.app_name));
        actionMenu.setListener(new MessageActionListener(this, message));
        actionMenu.addItem(message.top == 0 ? R.string.im_message_top : R.string.im_message_cancel_top,
                           message.top == 0 ? R.string.im_message_top : R.string.im_message_cancel_top);
        // Delete is always offered, as the second item.
        actionMenu.addItem(R.string.contact_delete, R.string.contact_delete);
        actionMenu.show();
        return true;
    }
}
