/*
 * Posts and cancels status-bar notifications through one cached NotificationManager. The manager
 * is fetched from the first context given to getManager, and reset drops it so the next call
 * fetches it again. showNotification builds a notification whose tap opens the given intent,
 * applying sound and vibration only when UserSession enables them.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import com.quarivo.f2c.R;

@SuppressWarnings("deprecation")
public class NotificationUtils {
	public static NotificationManager notificationManager = null;
	/**
	 * Vibration timings in milliseconds: wait 200, vibrate 100, pause 200, vibrate 100.
	 */
	private static long[] vibratePattern = { 200, 100, 200, 100 };

	public static void reset() {
		notificationManager = null;
	}

	public static void cancelAll2(Context context) {
		NotificationManager notificationmanager = getManager(context);
		notificationmanager.cancelAll();
	}

	public static void cancel2(Context context, int notificationId) {
		NotificationManager notificationmanager = getManager(context);
		notificationmanager.cancel(notificationId);
	}

	@SuppressLint("NewApi")
	public static void showNotification(Context context, Intent intent,
			int notificationId, String ticker, String title, String content, boolean justTitle) {
		
		// A null intent posts nothing.
		if (intent != null) {
			NotificationManager notificationmanager = getManager(context);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			
			builder.setContentTitle(title);
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.drawable.icons);

			builder.setLights(0x00FF00, 1000, 1000);
			// notificationId doubles as the PendingIntent request code. For
			// ConfigKey.CANCEL_CURRENT_ID, any existing matching PendingIntent is cancelled and
			// recreated; for other ids, its extras are updated in place.
			builder.setContentIntent(PendingIntent.getActivity(context, notificationId,
					intent,
					(notificationId == ConfigKey.CANCEL_CURRENT_ID) ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT));
			// With justTitle set, no sound, vibration or ticker is applied; the title and content
			// text are still shown.
			if (!justTitle) {
				if (UserSession.isVoice()) {
					builder.setDefaults(Notification.DEFAULT_SOUND);
				} 
				
				
				if (UserSession.isVibrator()) {
					builder.setVibrate(vibratePattern);
				}
				builder.setTicker(ticker);
			}
			builder.setContentText(content);

			Notification notification = builder.getNotification();

			// make sure we clear anything before hand
			notificationmanager.cancel(notificationId);

			notificationmanager.notify(notificationId, notification);
		}
	}

	private static NotificationManager getManager(Context context) {
		if (null == notificationManager) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;
	}
}
