/*
 * Binds a raw list of Course objects to rows of the same course_lv_item layout, showing each
 * course's name above its detail. Until setList is called the list is null and getCount reports no
 * rows. Each element is cast to Course in getView, so the list must hold only Course instances or
 * display throws ClassCastException.
 */
package me.lorvorix.ct.ui.subactivity.coursetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.lorvorix.ct.R;
import me.lorvorix.ct.model.Course;

/**
 * 本类主要用于列表当前课表的控制
 *
 */
public class CourseSimpleAdapter  extends BaseAdapter { 
    private LayoutInflater inflater=null;  
	private List list;
	/**
	 * 构造函数
	 */
	public CourseSimpleAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public void setList(List list){
		// Keeps the caller's reference, so later changes to that list show up on the next redraw.
		this.list = list;
	}
	
	public int getCount() {    
		return list == null ? 0:list.size();   
	}
	
	public Object getItem(int position) {   
		// Every position gives null here and 0 from getItemId, so the Course can't be fetched
		// through the adapter.
		return null; 
	}  

	public long getItemId(int position) {   
		return 0; 
	}   

	public View getView(int position, View convertView, ViewGroup parent) { 
		CourseSimpleHolder ll=null;
		if(convertView==null){     
				ll=new CourseSimpleHolder(this);
				convertView=inflater.inflate(R.layout.course_lv_item, null); 
				ll.content = (RelativeLayout)convertView.findViewById(R.id.rl_course_table_content);
				ll.upText = (TextView)convertView.findViewById(R.id.tv_course_lv_up);   
				ll.downText = (TextView)convertView.findViewById(R.id.tv_course_lv_down); 
				convertView.setTag(ll);   
		}else{   
			 ll=(CourseSimpleHolder)convertView.getTag();  
		}
        ll.upText.setText(((Course) list.get(position)).getName());
        ll.downText.setText(((Course) list.get(position)).getDetail());
		return convertView;  
	}
}
