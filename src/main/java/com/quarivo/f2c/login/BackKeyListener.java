/*
 * Key listener for the update dialogs that returns true, consuming the event, only for the first
 * Back key event. Repeats and other keys return false and get default handling.
 */
package com.quarivo.f2c.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final ApkUpdater owner;

    BackKeyListener(ApkUpdater apkupdater)
    {
        owner = apkupdater;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        return i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0;
    }
}
