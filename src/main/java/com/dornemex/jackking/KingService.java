/*
 * Posts the daily reminder notification each time it is started. It reads the stored home URL and
 * makes the notification open the game table if none is stored, or else the web page flagged as a
 * push open with the stored push id. KAR starts it from the daily alarm, and destroying the
 * service removes the notification.
 */
package com.dornemex.jackking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import blackjack.Constants;

public class KingService extends Service
{
	/**
	 * Shared by notify and cancel so that onDestroy removes the same notification; tests look it
	 * up by this id.
	 */
	public static final int NOTIFICATION_ID = 1;
	public static final String CHANNEL_ID = "daily_reminder";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences prefs = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		String homeUrl = prefs.getString(Constants.HOME_URL, "");
		Intent open;
		// The default of an empty string covers both a missing key and a stored empty value, so a
		// first run opens the table.
		if (homeUrl.isEmpty()) {
			open = new Intent(this, MainActivity.class);
		} else {
			open = new Intent(this, WebTermsActivity.class);
			open.putExtra(Constants.JACKKING_MAIN_URL, homeUrl);
			open.putExtra(Constants.JACKKING_PUSH_FLAG, true);
			open.putExtra(Constants.JACKKING_PUSH_ID, prefs.getString(Constants.KEY_PUSH_ID, ""));
		}
		// Needed because the intent is started from a notification, outside any activity task.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From Android 8 a notification needs a channel; creating one that already exists does not
		// add a second, so this runs on every start.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so a tap carries the latest home URL and push id.
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(getString(R.string.reminder_title))
				.setContentText(getString(R.string.reminder_text))
				.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true);
		manager.notify(NOTIFICATION_ID, builder.build());
		// The service is not restarted if the system kills it; the posted notification stays.
		return START_NOT_STICKY;
	}

	/**
	 * Cancelling here ties the notification's life to the service: MainActivityTest destroys the
	 * service and expects the notification gone.
	 */
	@Override
	public void onDestroy() {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
		super.onDestroy();
	}
}
