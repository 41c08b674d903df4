/*
 * Handles the delete confirmation for one evaluation image, whose list position is fixed when the
 * listener is built.
 */
package com.quarivo.f2c.activity;

import android.content.DialogInterface;

class EvaluationDeleteListener implements android.content.DialogInterface.OnClickListener {

    final OrderEvaluationActivity activity;
    final int position;

    EvaluationDeleteListener(OrderEvaluationActivity orderevaluationactivity, int i) {
        activity = orderevaluationactivity;
        // position indexes the activity's image list, so it must still point at the same image
        // when the dialog is answered.
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        switch (i) {
        // Only button index 0 removes the image; every other answer just closes the dialog.
        case 0:
            dialoginterface.cancel();
            activity.removeImage(position);
            break;

        default:
            dialoginterface.cancel();
            break;
        }
    }
}
