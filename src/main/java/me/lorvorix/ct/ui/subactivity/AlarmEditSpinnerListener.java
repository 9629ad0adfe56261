/*
 * Reacts to a new choice in the type spinner by storing its label and rebuilding the time spinner
 * for that type.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class AlarmEditSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	final AlarmEditActivity activity;

	AlarmEditSpinnerListener(AlarmEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// The stored label is what gets passed on to setupTimeSpinner below.
		activity.typeText = activity.typeSpinner.getSelectedItem().toString();

		activity.setupTimeSpinner(activity.typeText);

	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
