package com.quarivo.f2c.ui.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.StatService;
import com.quarivo.f2c.net.Tracker;

public class AnalyticsHelper {

	/**
	 * -1 means no analytics backend; only mode 2 forwards calls to StatService.
	 */
	private static int mode = -1;

	public static int getStatMode() {
		return mode;
	}

	public static void initialize(Context context) {
		switch (mode) {
		default:
			break;
		}
	}

	public static void setMode(Context context, int mode) {
		AnalyticsHelper.mode = mode;
		switch (AnalyticsHelper.mode) {
		case 2: // Baidu
			StatService.setDebugOn(false);
			StatService.setOn(context, 1);
			break;
		default:
			break;
		}

	}

	public static void pageStart(Context context, String pageName) {
		
		// Tracker is called whatever the mode.
		Tracker.trackPageView(context, pageName);
		
		switch (mode) {
		case 2: // Baidu
			StatService.onPageStart(context, pageName);
			break;
		default:
			break;
		}
	}

	public static void onEvent(Context context, String eventLabel,
			String eventName) {
		switch (mode) {
		case 2: // Baidu
			StatService.onEvent(context, eventLabel, eventName);

			break;
		default:
			break;
		}
	}

	/**
	 * Custom event duration value.
	 * 
	 * @param context
	 *            A Context object of current page, can also use an object of
	 *            Activity.
	 * @param eventLabel
	 *            , group event name in which the corresponding event will appear
	 *            in website.
	 * @param eventName
	 *            , name of the event, which will be counted with times,
	 *            duration, and active times.
	 * @param duration
	 *            , event duration,such as loading time.
	 */
	public static void onEventDuration(Context context, String eventLabel,
			String eventName, int duration) {
		switch (mode) {
		case 2: // Baidu
			StatService.onEventDuration(context, eventLabel, eventName,
					duration);
			break;
		default:
			break;
		}
	}

	public static void pageStartWithEvent(Context context, String event,
			String category, String label, int value) {
		
		Tracker.trackEvent(context, event, category, label, value);
		
		switch (mode) {
		case 2: // Baidu
			// The event name is also reported as a page start.
			StatService.onPageStart(context, event);
			break;
		default:
			break;
		}
	}

	public static void fragmentPageStart(final Fragment fragment,
			final String fragmentLabel) {
		// getActivity() may be null when the fragment is detached.
		Tracker.trackPageView(fragment.getActivity(), fragmentLabel);
		switch (mode) {
		case 2: // Baidu
			StatService
					.onPageStart(fragment.getActivity(), fragmentLabel);
			break;
		default:
			break;
		}
	}

	public static void shutdown(Context context) {
		switch (mode) {
		default:
			break;
		}
	}

	public static void pageEnd(Context context, String pageName) {
		Tracker.trackScreen(context, pageName);
		switch (mode) {
		case 2: // Baidu
			StatService.onPageEnd(context, pageName);
			break;
		default:
			break;
		}
	}

	public static void fragmentPageEnd(Fragment fragment, String fragmentLabel) {
		Tracker.trackScreen(fragment.getActivity(), fragmentLabel);
		switch (mode) {
		case 2: // Baidu
			StatService.onPageEnd(fragment.getActivity(), fragmentLabel);
			break;
		default:
			break;
		}
	}
}
