/*
 * Dispatches clicks on the other-user page by view id. Audio buttons are played one at a time, the
 * attention view triggers a follow, and any other view loads more posts after the last one shown.
 */
package com.quarivo.f2c.activity;

import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.view.AudioButton;

class OtherInfoClickListener implements View.OnClickListener {

    final OtherInfopage activity;

    OtherInfoClickListener(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.audiobtn:
            // Only one audio button is tracked; tapping a different one stops the previous
            // button's audio before switching.
            if (view != activity.audioButton) {
                if (activity.audioButton != null)
                    activity.audioButton.stopAudio();
                // After the swap the tapped button is toggled; tapping the tracked button again
                // only toggles it.
                activity.audioButton = (AudioButton) view;
            }
            ((AudioButton) view).togglePlayback();
            break;

        case R.id.attention:
            activity.onFollowClick();
            break;

        default:
            // The last post's timestamp is passed as the load cursor; with a null or empty list
            // nothing is loaded.
            if (activity.dataList != null && activity.dataList.size() > 0) {
                String lasttimestamp = ((Post) activity.dataList.get(activity.dataList.size() - 1)).timestamp;
                activity.loadMessages(lasttimestamp);
            }
            break;
        }
    }
}
