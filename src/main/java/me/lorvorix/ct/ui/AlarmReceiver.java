/*
 * Turns the "note" extra of a scheduled broadcast into a high-importance notification that opens
 * MainActivity when tapped and goes away once tapped.
 */
package me.lorvorix.ct.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.lorvorix.ct.R;

/**
 * Receives the reminder that AlarmEditActivity schedules and shows its "note" as a notification,
 * one per reminder (the note's text is the notification's tag).
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String note = intent.getStringExtra("note");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// A channel must exist before notifying on Android 8 and later. Creating it with an id
		// that already exists adds no second channel.
		nm.createNotificationChannel(new NotificationChannel("alarm",
				context.getString(R.string.reminder_setting), NotificationManager.IMPORTANCE_HIGH));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "alarm")
				.setSmallIcon(android.R.drawable.ic_popup_reminder)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(note)
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		// The note text is the tag and the id is always 0, so two reminders with the same note
		// replace each other's notification.
		nm.notify(note, 0, notification);
	}
}
