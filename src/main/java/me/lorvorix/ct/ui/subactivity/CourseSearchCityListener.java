/*
 * Stores the city chosen on the course search screen, both position and label, on the activity
 * reached through the province listener that created it.
 */
package me.lorvorix.ct.ui.subactivity;

import android.view.View;
import android.widget.AdapterView;

class CourseSearchCityListener implements
		AdapterView.OnItemSelectedListener {
	final CourseSearchProvinceListener parent;
	CourseSearchCityListener(CourseSearchProvinceListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position,
			long id) {
	    parent.activity.cityIndex = parent.activity.citySpinner.getSelectedItemPosition();
	    parent.activity.cityName = parent.activity.citySpinner.getSelectedItem().toString();
	    
	}

	/**
	 * Losing the selection keeps the last stored city index and name.
	 */
	@Override
	public void onNothingSelected(AdapterView adapterView) {
		
	}

}
