/*
 * Routes panel actions for ActivityTemple: action 1 loads replies with a key chosen by
 * isNightMode, action 2 toggles follow for the owner and like otherwise, action 3 starts sharing,
 * and closing finishes the activity.
 */
package com.quarivo.f2c.activity;

import com.quarivo.f2c.share.ShareLauncher;
import com.quarivo.f2c.view.OnSelectListener;

final class ActivityTemplePanelListener implements OnSelectListener {

	final ActivityTemple activity;

	ActivityTemplePanelListener(ActivityTemple activity) {

		this.activity = activity;

	}

	@Override
	public void onSelect(int action) {

		switch (action) {

			case 1: {

				if (activity.isNightMode) {

					activity.loadReplies("'del':");

				} else {

					activity.loadReplies("'add':");

				}

				break;

			}

			case 2: {

				if (activity.isOwner) {

					activity.toggleFollow();

				} else {

					activity.toggleLike();

				}

				break;

			}

			case 3: {

				// brandFlag is a shared static field, and it is left set to true after this call.
				ShareLauncher.brandFlag = true;
				ShareLauncher.launch(activity, activity.activityData, false);

				break;

			}

			default:

				break;

		}

	}

	@Override
	public void onClose() {

		activity.finish();

	}

	@Override
	public void onChange(int id) {

	}

}
