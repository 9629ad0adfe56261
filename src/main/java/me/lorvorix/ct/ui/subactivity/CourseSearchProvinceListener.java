/*
 * Fills the course search screen's city spinner to match the province just chosen. It stores the
 * province position and label, builds an adapter from the city list resource found at that
 * position in cityArrayIds, installs it, and attaches a city listener that records the later city
 * choice.
 */
package me.lorvorix.ct.ui.subactivity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import me.lorvorix.ct.R;

class CourseSearchProvinceListener implements
		AdapterView.OnItemSelectedListener{
	final CourseSearchActivity activity;
	CourseSearchProvinceListener(CourseSearchActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {

		activity.provinceIndex = activity.provinceSpinner.getSelectedItemPosition();
		activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();
		activity.citySpinner = (Spinner)activity.findViewById(R.id.city_spinner);
		// provinceIndex must be a boxed Integer, since toString is called on it; the int position
		// is autoboxed when assigned above.
		Log.v("test","province: "+activity.provinceSpinner.getSelectedItem().toString()+activity.provinceIndex.toString());
		activity.citySpinner = (Spinner)activity.findViewById(R.id.city_spinner);
		activity.citySpinner.setPrompt("请选择城市");
		// cityArrayIds needs one entry per province item, in the same order, or this index goes
		// out of range.
		activity.cityAdapter = ArrayAdapter.createFromResource(activity, activity.cityArrayIds[activity.provinceIndex], android.R.layout.simple_spinner_item);
		activity.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(activity.cityAdapter);
		activity.citySpinner.setOnItemSelectedListener(new CourseSearchCityListener(this));  //重点重点 要绑定本包本文案的这个类的实例，否则在回调函数引用不到成员变量
		
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}
}
