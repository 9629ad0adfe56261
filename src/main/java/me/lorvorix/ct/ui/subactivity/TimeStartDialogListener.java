/*
 * When the dialog opened from the start field is confirmed, writes the picked time into the start
 * field, fills the end field with a time 40 minutes later, and closes the dialog.
 */
package me.lorvorix.ct.ui.subactivity;

import android.content.DialogInterface;
import android.widget.TimePicker;

class TimeStartDialogListener implements
			android.content.DialogInterface.OnClickListener {

		final TimeEditActivity activity;
		private final TimePicker timePicker;

		TimeStartDialogListener(TimeEditActivity timeEditActivity,
				TimePicker timePicker) {
			this.activity = timeEditActivity;
			this.timePicker = timePicker;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			StringBuffer sb = new StringBuffer();

			sb.append(timePicker.getCurrentHour()).append(":")
					.append(timePicker.getCurrentMinute());
			// Example: picking 8:30 writes "8:30" here and "9:10" to the end field, since 30 + 40
			// = 70 carries one hour in formatTime.
			activity.startTimeEdit.setText(sb);
			// End time defaults to 40 minutes after the chosen start.
			activity.endTimeEdit.setText(activity.formatTime(
					timePicker.getCurrentHour(),
					timePicker.getCurrentMinute(), 40));
			dialog.cancel();
		}
	}
