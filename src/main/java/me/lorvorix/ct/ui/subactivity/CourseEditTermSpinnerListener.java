/*
 * Keeps the activity's termText field equal to the label of the term spinner's current item.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class CourseEditTermSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	final CourseEditActivity activity;

	CourseEditTermSpinnerListener(CourseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		activity.termText = activity.termSpinner.getSelectedItem().toString();

	}

	/**
	 * Losing the selection leaves termText at its last chosen label.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
