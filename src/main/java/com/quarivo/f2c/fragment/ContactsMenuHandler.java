/*
 * Maps a selection from the contacts popup menu to a screen launch: position 1 opens
 * ContactsInfoActivity's main screen, 2 its member list and 3 AddContacts; any other position does
 * nothing, and so do the change and close events.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;

import com.quarivo.f2c.activity.AddContacts;
import com.quarivo.f2c.activity.ContactsInfoActivity;
import com.quarivo.f2c.view.OnSelectListener;

import java.util.ArrayList;

class ContactsMenuHandler implements OnSelectListener
{
    final MsgCenterFragment fragment;
    
    ContactsMenuHandler(MsgCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onSelect(int position)
    {
        // The member list opens with an empty list of pre-selected ids.
        if (position == 2)
        { // 群发消息
            // 跳转到选择联系人界面
            Intent intent = ContactsInfoActivity.createMemberListIntent(fragment.getActivity(), new ArrayList<String>(), false);
            fragment.startActivity(intent);
        }
        else if (position == 3)
        { // 添加联系人
            Intent intent = new Intent(fragment.getActivity(), AddContacts.class);
            fragment.startActivity(intent);
        }
        else if (position == 1)
        { // 创建讨论组
            fragment.startActivity(ContactsInfoActivity.createMainIntent(fragment.getActivity()));
        }
    }
    
    @Override public void onChange(int position)
    {
    }
    
    @Override public void onClose()
    {
    }
}
