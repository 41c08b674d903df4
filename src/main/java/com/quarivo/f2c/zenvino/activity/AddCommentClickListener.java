/*
 * Handles clicks on the add-comment screen. The emotion button toggles the emotion panel, using
 * the activity's show and hide animations, and the at button opens contact selection for a result.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.SelectAtContact;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

class AddCommentClickListener implements android.view.View.OnClickListener {
    final AddComentActivity activity;

    AddCommentClickListener(AddComentActivity addcomentactivity) {
        activity = addcomentactivity;
    }

    @Override
    public void onClick(View view) {
label0:
        {
            switch(view.getId()) {
            default:
                // Any other view id leaves the labelled block and does nothing.
                break label0;

            case R.id.bt_emotion: 
                if(activity.emotionView.isShown()) {
                    activity.emotionView.startAnimation(activity.hideAnim);
                    activity.emotionView.setVisibility(View.GONE);
                } else {
                    activity.emotionView.setVisibility(View.VISIBLE);
                    activity.emotionView.startAnimation(activity.showAnim);
                    // The keyboard is hidden only when the panel opens; closing the panel leaves
                    // the keyboard as it is.
                    KeyboardUtils.hideKeyboard(activity.contentEdit);
                }
                break;

            case R.id.bt_at: 
                Intent intent = new Intent(activity, SelectAtContact.class);
                // The chosen result comes back to the activity's onActivityResult with request
                // code 1.
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
