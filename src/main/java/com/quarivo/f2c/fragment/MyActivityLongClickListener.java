package com.quarivo.f2c.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.R;

class MyActivityLongClickListener implements AdapterView.OnItemLongClickListener
{
    final MyActivityFragment fragment;
    
    MyActivityLongClickListener(MyActivityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * Returning true consumes the long press so it does not reach item click handling. Note the
     * labels: the positive button is "cancel" and the negative button "ok" runs the delete.
     */
    @Override public boolean onItemLongClick(AdapterView parent, View view, int position,
                                             long id)
    {
        // 长按监听
        new AlertDialog.Builder(fragment.getActivity())
            .setMessage(fragment.getResources().getString(R.string.delete_activity))
                      .setPositiveButton(fragment.getResources().getString(R.string.cancel), null)
                      .setNegativeButton(fragment.getResources().getString(R.string.ok),
                                         new DeleteDialogClickListener(this, position))
                      .show();
        return true;
    }
}
