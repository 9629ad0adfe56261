/*
 * Shows the result of a search by course id: 404 reports a network error, 102 says nothing was
 * found, and 101 writes the found course's name and detail into the result text.
 */
package me.lorvorix.ct.ui.subactivity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import me.lorvorix.ct.R;

class CourseSearchIdResultHandler extends Handler {
	final CourseSearchIdActivity activity;
	CourseSearchIdResultHandler(CourseSearchIdActivity activity){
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
			// foundCourse must be set before code 101 is sent; if it is null the text stays as it
			// was.
			if(activity.foundCourse != null){					
				activity.resultText.setText(activity.foundCourse.getName()+"\r\n"+activity.foundCourse.getDetail());
			}
			break;
		case 102:
	    	Toast.makeText(activity, "查无结果，请确认id是否正确！",
	    			Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
