/*
 * Lets the user edit the start and end time of one numbered lesson. The caller passes the lesson
 * index and a "start~end" string; onCreate builds the views, then splits that string into the two
 * fields. Touching either field opens a 24-hour time picker dialog whose confirm listener writes
 * the time back. The submit button returns the index with the rejoined text under result code 101.
 */
package me.lorvorix.ct.ui.subactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import me.lorvorix.ct.R;

public class TimeEditActivity extends Activity implements
		OnClickListener, OnTouchListener {

	/**
	 * Zero-based lesson index from the intent, 0 when absent; it is shown one-based and returned
	 * unchanged.
	 */
	private int courseIndex;
	private String timeString;
	

	private TextView indexLabel;
	/**
	 * Package-visible so the dialog listeners can write picked times into these fields.
	 */
	EditText startTimeEdit;
	EditText endTimeEdit;

	// Returns "hour:minute" shifted forward by gap minutes (at most one hour carry).
	final String formatTime(int hour, int minute, int gap) {
		StringBuffer result = new StringBuffer();
		// Example: 9:30 with gap 40 gives 70, so the else branch yields "10:10". Minutes are not
		// zero-padded, so 8:0 with gap 5 gives "8:5".
		if ((minute + gap) < 60) {
			result.append(hour).append(":").append(minute + gap);
		} else {
			result.append(hour + 1).append(":").append(minute + gap - 60);
		}
		return result.toString();
	}

	/**
	 * Extra keys shared by the launching intent and the result intent.
	 */
	public static String EXTRA_INDEX = "index";
	public static String EXTRA_TIME_STR = "timestr";

	/**
	 * Must run before loadIntentData, which writes into the views found here.
	 */
	private void initViews() {

		((TextView) TimeEditActivity.this
				.findViewById(R.id.tv_header_title)).setText(getResources()
				.getString(R.string.action_editing_time));
		indexLabel = (TextView) findViewById(R.id.index_label);

		startTimeEdit = (EditText) findViewById(R.id.et_start_time);
		endTimeEdit = (EditText) findViewById(R.id.et_end_time);
		startTimeEdit.setOnTouchListener(this);
		endTimeEdit.setOnTouchListener(this);

		((Button) findViewById(R.id.btn_time_edit))
				.setOnClickListener(this);

	}

	private void loadIntentData() {
		Intent intent = this.getIntent();
		courseIndex = intent.getIntExtra(EXTRA_INDEX, 0);
		timeString = intent.getStringExtra(EXTRA_TIME_STR);
		indexLabel.setText("第" + (courseIndex + 1) + "节课");
		// A missing or empty string leaves both fields blank.
		if (null != timeString && !"".equals(timeString)) {
			int seperatorIndex = timeString.indexOf("~");
			// Only the first "~" splits, and a string starting with "~" is skipped; "8:00~8:45"
			// fills 8:00 and 8:45.
			if (seperatorIndex > 0) {
				startTimeEdit
						.setText(timeString.subSequence(0, seperatorIndex));
				endTimeEdit.setText(timeString
						.substring(seperatorIndex + 1));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑时间
		case R.id.btn_time_edit:
			Intent resultIntent = new Intent();
			resultIntent.putExtra(EXTRA_INDEX, courseIndex);
			// Rejoins the fields in the same start~end form, even when one is empty, giving for
			// example "8:00~".
			resultIntent.putExtra(EXTRA_TIME_STR, startTimeEdit.getText().toString()
					+ "~" + endTimeEdit.getText().toString());
			// Result code 101 is used instead of RESULT_OK, so the caller must check for this
			// value.
			setResult(101, resultIntent);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_edit);
		initViews();
		loadIntentData();
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// Only the press opens a dialog; returning true consumes every touch, so the fields get
		// only the forwarded down event.
		if (motionEvent.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TimeEditActivity.this);
			LayoutInflater inflater = LayoutInflater.from(TimeEditActivity.this);
			final View dialogview = inflater.inflate(R.layout.date_time_dialog,
					null);
			final TimePicker timePicker = (TimePicker) dialogview.findViewById(R.id.time_picker);

			builder.setView(dialogview);

			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(c
					.get(Calendar.HOUR_OF_DAY));
			// The picker starts at the current hour but always at minute 12.
			timePicker.setCurrentMinute(12);

			// Input type is cleared while forwarding the touch so no soft keyboard appears.
			if (view.getId() == R.id.et_start_time) {
				int inType = startTimeEdit.getInputType();
				startTimeEdit.setInputType(InputType.TYPE_NULL);
				startTimeEdit.onTouchEvent(motionEvent);
				startTimeEdit.setInputType(inType);
				startTimeEdit.setSelection(startTimeEdit.getText().length());
				builder.setTitle("选取开始时间");
				// The start listener also fills the end field with a time 40 minutes later.
				builder.setPositiveButton("确  定",
						new TimeStartDialogListener(this, timePicker));
			} else if (view.getId() == R.id.et_end_time) {
				int inType = endTimeEdit.getInputType();
				endTimeEdit.setInputType(InputType.TYPE_NULL);
				endTimeEdit.onTouchEvent(motionEvent);
				endTimeEdit.setInputType(inType);
				endTimeEdit.setSelection(endTimeEdit.getText().length());
				builder.setTitle("选取结束时间");
				builder.setPositiveButton("确  定",
						new TimeEndDialogListener(this, timePicker));
			}
			builder.create().show();
		}
		return true;
	}

}
