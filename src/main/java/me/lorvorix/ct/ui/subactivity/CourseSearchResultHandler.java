/*
 * Reacts to the outcome of a course search: 404 shows a network error toast, 101 has the activity
 * display its results, and other codes are ignored.
 */
package me.lorvorix.ct.ui.subactivity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.lorvorix.ct.R;

class CourseSearchResultHandler extends Handler {
	final CourseSearchActivity activity;
	CourseSearchResultHandler(CourseSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 404:
			Toast.makeText(
					activity,
					activity.getString(R.string.net_exception),
					Toast.LENGTH_LONG).show();
			break;

		case 101:
			activity.showSearchResult();
			break;
		}

	}
}
