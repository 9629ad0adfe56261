/*
 * Caches the three child views of one simple course row, plus the owning adapter, for reuse by
 * recycled views.
 */
package me.lorvorix.ct.ui.subactivity.coursetable;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CourseSimpleHolder {
	  public RelativeLayout content; 
      public TextView upText;
      public TextView downText;
      final CourseSimpleAdapter adapter;


	  CourseSimpleHolder(CourseSimpleAdapter adapter){
	    this.adapter = adapter;
	  }
}
