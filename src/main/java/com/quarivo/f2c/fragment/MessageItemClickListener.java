/*
 * Opens the session tapped in MsgCenterFragment's list. A type-4 entry opens
 * PublicAccountsActivity, and any other type opens MessageActivity with the session's localized
 * name, id, type and portrait key. Both launches use request code 200, so their results return to
 * the fragment.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.activity.PublicAccountsActivity;
import com.quarivo.f2c.mould.types.SessionInfo;
import com.quarivo.f2c.ui.utils.StringUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener
{
    final MsgCenterFragment fragment;
    
    MessageItemClickListener(MsgCenterFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The tapped position indexes messages directly, so that list must match the rows the
        // adapter shows.
        SessionInfo message = (SessionInfo) fragment.messages.get(position);
        
        String name = StringUtils.localizeLabel(fragment.activity, message.name);
        String uid = message.sessionId;
        
        if (message.type == 4)
        {
            // 开启全部公共账号。
            Intent intent = new Intent(fragment.activity, PublicAccountsActivity.class);
            fragment.startActivityForResult(intent, 200);
        }
        else
        {
            // 界面开启会话
            fragment.startActivityForResult(MessageActivity.createIntent(fragment.activity, name,
                                                                         uid, message.type, message.portraitKey,
                                                                         "finish"), 200);
        }
    }
}
