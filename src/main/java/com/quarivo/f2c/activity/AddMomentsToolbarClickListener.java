/*
 * Dispatches the AddMoments toolbar buttons after stopping any audio. The emoji button toggles the
 * emoji panel. The other buttons open the contact picker, the topic picker, the album or the
 * recorder, and the pickers and the recorder each return on their own request code.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;

final class AddMomentsToolbarClickListener implements View.OnClickListener {

	final AddMoments activity;

	AddMomentsToolbarClickListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onClick(View v) {

		activity.stopAudio();

		switch (v.getId()) {

			case R.id.emotion: {

				// Before the panel opens, the keyboard is hidden for each visible edit box;
				// closing starts the fade-out and sets GONE in the same step.
				if (activity.emotionView.getVisibility() == View.GONE) {

					if (activity.communityEdit.getVisibility() == View.VISIBLE) {

						KeyboardUtils.hideKeyboard(activity.communityEdit);

					}

					if (activity.contentEdit.getVisibility() == View.VISIBLE) {

						KeyboardUtils.hideKeyboard(activity.contentEdit);

					}

					if (activity.extraEdit.getVisibility() == View.VISIBLE) {

						KeyboardUtils.hideKeyboard(activity.extraEdit);

					}

					activity.emotionView.setVisibility(View.VISIBLE);
					activity.emotionView.startAnimation(activity.fadeInAnimation);

				} else {

					activity.emotionView.startAnimation(activity.fadeOutAnimation);
					activity.emotionView.setVisibility(View.GONE);

				}

				break;

			}

			case R.id.add_at: {

				Intent mintent = new Intent(activity, SelectAtContact.class);
				// Request code 5 tells the activity that the result comes from SelectAtContact.
				activity.startActivityForResult(mintent, 5);
				break;

			}

			case R.id.add_topic: {

				Intent intent = new Intent(activity, MyCollectionAcivity.class);
				// This is the same from_flag 1 and request code 4 pair that the goods choice
				// dialog uses for LikeMerchandise, so both results arrive under code 4.
				intent.putExtra("from_flag", 1);
				activity.startActivityForResult(intent, 4);
				break;

			}

			case R.id.add_photo: {

				activity.openAlbum();
				break;

			}

			case R.id.audio: {

				// The recorder screen answers request 3 with the file's path and length.
				activity.startActivityForResult(new Intent(activity, RecordActivity.class), 3);

				break;

			}

			default:

				break;

		}

	}

}
