/*
 * Runs the delete confirmed in MyActivityLongClickListener's dialog, for the row index captured
 * when that dialog was built.
 */
package com.quarivo.f2c.fragment;

import android.content.DialogInterface;

class DeleteDialogClickListener implements DialogInterface.OnClickListener
{
    final MyActivityLongClickListener parent;
    final int position;
    
    DeleteDialogClickListener(MyActivityLongClickListener parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }
    
    @Override public void onClick(DialogInterface dialog, int which)
    {
        // The item's tid is read and passed to requestActivities before the row is removed,
        // because after remove the same index names the next item.
        parent.fragment.requestActivities(parent.fragment.userId,
                                          new String[] { parent.fragment.activities.get(position).tid });
        parent.fragment.activities.remove(position);
        parent.fragment.activityAdapter.notifyDataSetChanged();
    }
}
