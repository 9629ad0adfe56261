/*
 * Drives the two-level province and city choice on the course edit screen. Each province selection
 * stores the province's position and label, then loads the city list resource at that position
 * into a new adapter. The city spinner gets that adapter and a fresh city listener, which records
 * the later city choice.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class CourseEditProvinceListener implements
		AdapterView.OnItemSelectedListener {
	final CourseEditActivity activity;

	CourseEditProvinceListener(CourseEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {

		activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
		activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();
		
		activity.citySpinner.setPrompt("请选择城市");
		// cityArrayIds is indexed by province position, so it needs one entry per province item,
		// in the same order.
		activity.cityAdapter = ArrayAdapter.createFromResource(activity,
				activity.cityArrayIds[activity.provinceIndex], android.R.layout.simple_spinner_item);
		activity.cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(activity.cityAdapter);
		// Tries to keep the earlier city; when that city is not in the new province (getPosition
		// gives -1) the first city is selected.
		activity.citySpinner.setSelection(Math.max(0, activity.cityAdapter.getPosition(activity.cityName)));
		// The city listener is attached only after the selection is set.
		activity.citySpinner.setOnItemSelectedListener(new CourseEditCityListener(this));
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
