/*
 * Handles the audio popup menu. Play starts audioButton on the current audio file, record reopens
 * the recorder for request 3, and delete clears the audio. Play and record do nothing while
 * audioButton is null.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.ItemSelectListener;
import com.quarivo.f2c.view.PopupMenuItem;

final class AddMomentsToolbarListener implements ItemSelectListener {

	final AddMoments activity;

	AddMomentsToolbarListener(AddMoments activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(PopupMenuItem item) {

		switch (item.getId()) {

			case R.id.add_moments_toolbar_play: {

				// Play also needs a recorded item, and without one the choice is ignored.
				if (activity.audioItem != null && activity.audioButton != null) {

					activity.audioButton.playAudio(activity.audioItem.path);

				}

				break;

			}

			case R.id.add_moments_toolbar_record: {

				if (activity.audioButton != null) {

					// The recorder screen answers request 3 with the file's path and length.
					activity.startActivityForResult(new Intent(activity, RecordActivity.class), 3);

				}

				break;

			}

			case R.id.add_moments_menu_delete: {

				activity.clearAudio();

				break;

			}

			default:

				break;

		}

	}

}
