/*
 * Holds the background layout and both text views of one timetable cell, together with the adapter
 * that made it.
 */
package me.lorvorix.ct.ui.subactivity.coursetable;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *  本类用于加载优化gridView的视图控制，
 *  每个控件只加载一次，此后直接用getTag的方法重用此控件
 *
 */
class CourseTableHolder {
		  public RelativeLayout content; 
	      public TextView upText;
	      public TextView downText;
	      final CourseTableAdapter adapter;


		  CourseTableHolder(CourseTableAdapter adapter){
		    this.adapter = adapter;
		  }
}
