/*
 * Keeps the activity's timeText field equal to the label of the time spinner's current item.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class AlarmEditThirdSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	final AlarmEditActivity activity;

	AlarmEditThirdSpinnerListener(AlarmEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// Only the label is kept; pos and id are ignored.
		activity.timeText = activity.timeSpinner.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
