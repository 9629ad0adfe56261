/*
 * Turns the outcome codes of a course submission into user feedback. Code 101 shows success, marks
 * the activity RESULT_OK and closes it; 404 reports a network error; 102 reports failure.
 */
package me.lorvorix.ct.ui.subactivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.lorvorix.ct.R;

class CourseEditResultHandler extends Handler {
	final CourseEditActivity activity;
	CourseEditResultHandler(CourseEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 101:
			Toast.makeText(activity, "提交成功!",
					Toast.LENGTH_LONG).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;

		case 404:
			Toast.makeText(
					activity,
					activity.getString(R.string.net_exception),
					Toast.LENGTH_LONG).show();
			break;

		case 102:
			Toast.makeText(
					activity,
					"提交失败!",
					Toast.LENGTH_LONG).show();
			break;

		// Any other code is ignored and the screen stays open.
		default:
			break;
		}
	}
}
