package me.lorvorix.ct.ui;

import android.content.Context;

import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.model.Course;
import net.teltezo.dialog.ChoiceDialogActivity;

/**
 * The timetable screens' base: the choice dialog and progress of ChoiceDialogActivity, and saving a
 * shared timetable as the user's own.
 */
public class BaseActivity extends ChoiceDialogActivity {

	/**
	 * Makes the course the stored timetable.
	 */
	public void saveCourse(Context context, Course course) {
		// A fresh CourseDataSource uses the same preferences, so screens holding their own
		// instance see the change on their next read.
		new CourseDataSource(context).saveCourse(course);
	}
}
