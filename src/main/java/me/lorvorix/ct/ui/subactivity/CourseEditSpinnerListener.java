/*
 * Keeps the activity's gradeText field equal to the label of the grade spinner's current item.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class CourseEditSpinnerListener implements
		AdapterView.OnItemSelectedListener {

	final CourseEditActivity activity;

	CourseEditSpinnerListener(CourseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		activity.gradeText = activity.gradeSpinner.getSelectedItem().toString();
	}

	/**
	 * Losing the selection leaves gradeText at its last chosen label.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}

}
