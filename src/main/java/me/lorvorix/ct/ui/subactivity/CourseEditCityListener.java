/*
 * Records the city chosen on the course edit screen, both its position and label, on the activity
 * reached through the province listener that created it.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class CourseEditCityListener implements
		AdapterView.OnItemSelectedListener {
	final CourseEditProvinceListener parent;
	CourseEditCityListener(CourseEditProvinceListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id) {

		// Index and name are read from the spinner together, so both describe the same item.
		parent.activity.cityIndex = parent.activity.citySpinner.getSelectedItemPosition();
		parent.activity.cityName = parent.activity.citySpinner.getSelectedItem().toString();
		}

	@Override
	public void onNothingSelected(AdapterView adapterView) {
		// Do nothing.
	}

}
