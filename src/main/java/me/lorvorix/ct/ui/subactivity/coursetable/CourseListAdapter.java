/*
 * Binds a list of CourseEntry objects to list rows, with each entry's name on the upper line and
 * its detail on the lower line. The list sits in a static field that each constructor call
 * overwrites, so all instances display whichever list was passed last. getView inflates
 * course_lv_item only when no recycled view is given and caches its child views in a
 * CourseListHolder tag.
 */
package me.lorvorix.ct.ui.subactivity.coursetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import me.lorvorix.ct.R;
import me.lorvorix.ct.model.CourseEntry;

/**
 * 
 * 本类主要用于列表当前课表的控制
 *
 */
public class CourseListAdapter  extends BaseAdapter { 
    /**
     * Static, so building a second adapter also changes what any earlier adapter shows.
     */
    public static List<CourseEntry> list = new LinkedList<CourseEntry>(); 
    private LayoutInflater inflater=null; 
	private Context context;
	
	/**
	 * 构造函数
	 */
	public CourseListAdapter(Context context, List<CourseEntry> courseEntryList) {
		this.context = context;
		list = courseEntryList;
		inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {    
		// A null list yields zero rows, so getView is never asked for a position.
		return list == null ? 0:list.size();   
	}
	
	public Object getItem(int position) {   
		// Returns the position itself, not the CourseEntry at it.
		return position; 
	}  

	public long getItemId(int position) {   
		return position; 
	}   

	public View getView(int position, View convertView, ViewGroup parent) { 
		CourseListHolder ll=null;
		if(convertView==null){     
				ll=new CourseListHolder(this);
				convertView=inflater.inflate(R.layout.course_lv_item, null); 
				ll.content = (RelativeLayout)convertView.findViewById(R.id.rl_course_table_content);
				ll.upText = (TextView)convertView.findViewById(R.id.tv_course_lv_up);   
				ll.downText = (TextView)convertView.findViewById(R.id.tv_course_lv_down); 
				convertView.setTag(ll);   
		}else{   
			 ll=(CourseListHolder)convertView.getTag();  
		}
        ll.upText.setText(list.get(position).name);
        ll.downText.setText(list.get(position).detail);
		return convertView;  
	}
}
