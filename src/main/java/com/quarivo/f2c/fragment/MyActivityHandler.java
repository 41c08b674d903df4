/*
 * Applies list changes for MyActivityFragment: what 1 turns edit mode off on every item, what 2
 * turns it on, and what 3 rebuilds activities from buildActivityList and hands the new list to the
 * adapter.
 */
package com.quarivo.f2c.fragment;

import android.os.Handler;
import android.os.Message;

class MyActivityHandler extends Handler
{
    final MyActivityFragment fragment;
    
    MyActivityHandler(MyActivityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 1:
            int size = fragment.activities.size();
            for (int i = 0; i < size; i++)
            {
                fragment.activities.get(i).activityInfo.editMode = false;
            }
            fragment.activityAdapter.notifyDataSetChanged();
            break;
        case 2:
            int size1 = fragment.activities.size();
            for (int i = 0; i < size1; i++)
            {
                fragment.activities.get(i).activityInfo.editMode = true;
            }
            fragment.activityAdapter.notifyDataSetChanged();
            // 继续执行 case 3
        case 3:
            // Rebuilding replaces the activities list object, so the adapter receives it through
            // setItems before it is notified.
            fragment.activities = fragment.buildActivityList();
            fragment.activityAdapter.setItems(fragment.activities);
            fragment.activityAdapter.notifyDataSetChanged();
            break;
        }
    }
}
