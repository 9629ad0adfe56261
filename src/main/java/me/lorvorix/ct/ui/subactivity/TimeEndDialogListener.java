/*
 * When the dialog opened from the end field is confirmed, writes the picker's time as
 * "hour:minute" into the activity's end time field and closes the dialog.
 */
package me.lorvorix.ct.ui.subactivity;

import android.content.DialogInterface;
import android.widget.TimePicker;

class TimeEndDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final TimeEditActivity activity;
	private final TimePicker timePicker;

	TimeEndDialogListener(TimeEditActivity timeEditActivity,
			TimePicker timePicker) {
		this.activity = timeEditActivity;
		this.timePicker = timePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer sb = new StringBuffer();
		// Values are appended without padding, so 9:05 shows as "9:5".
		sb.append(timePicker.getCurrentHour()).append(":")
				.append(timePicker.getCurrentMinute());
		activity.endTimeEdit.setText(sb);
		dialog.cancel();
	}
}
