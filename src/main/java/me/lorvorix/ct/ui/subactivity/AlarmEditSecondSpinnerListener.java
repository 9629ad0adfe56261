/*
 * Keeps the activity's cycleText field equal to the label of the cycle spinner's current item.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class AlarmEditSecondSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	final AlarmEditActivity activity;

	AlarmEditSecondSpinnerListener(AlarmEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// Stores the item's toString label, not pos, so later code sees the text shown to the
		// user.
		activity.cycleText = activity.cycleSpinner.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
