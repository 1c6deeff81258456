/*
 * Builds and posts a notification from the string extras of each broadcast it receives. On Android
 * 8 and later it first registers the channel that the builder must name.
 */
package com.veldavia.gcld.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Turns the alarm broadcast that DeviceHelper.addNotification schedules into a notification.
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * One id is shared by every alarm, so repeated broadcasts re-register the same channel rather
	 * than adding new ones.
	 */
	private static final String CHANNEL_ID = "local_notification";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel's user-visible name is the appName extra. From Android 8 a notification
			// needs a registered channel to be shown, so the channel is created before the builder
			// refers to it.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, intent.getStringExtra("appName"), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// The extra keys read here must match the ones the scheduling side puts on the intent; a
		// missing key leaves that text unset.
		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setTicker(intent.getStringExtra("tickerText"))
				.setContentTitle(intent.getStringExtra("contentTitle"))
				.setContentText(intent.getStringExtra("contentText"))
				.setAutoCancel(true);
		// Each alarm posts a notification of its own.
		nm.notify((int) System.currentTimeMillis(), builder.build());
	}
}
