/*
 * Handles a tap on a course list row by copying that row's name, detail and id into the activity's
 * course object, then asking the activity to return its result.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

import me.lorvorix.ct.model.CourseEntry;

class CourseDetailItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final CourseDetailEditActivity activity;
	CourseDetailItemClickListener(CourseDetailEditActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes courseList directly, so the list must keep the same order as the rows
		// shown.
		activity.course.name = ((CourseEntry) activity.courseList.get(position)).name;
		activity.course.detail = ((CourseEntry) activity.courseList.get(position)).detail;
		activity.course.id = ((CourseEntry) activity.courseList.get(position)).id;
		activity.returnResult();
	}
}
