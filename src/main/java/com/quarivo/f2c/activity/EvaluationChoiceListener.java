/*
 * Routes the item picked in an image source dialog to the evaluation screen. Item 0 opens the
 * album, item 1 opens the camera, and any other index does nothing.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class EvaluationChoiceListener implements android.content.DialogInterface.OnClickListener {

    final OrderEvaluationActivity activity;

    EvaluationChoiceListener(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // These indices must match the order of the items in the dialog that uses this listener.
        switch (i) {
        case 0:
            activity.openAlbum();
            break;

        case 1:
            activity.openCamera();
            break;

        default:
            break;
        }
    }
}
