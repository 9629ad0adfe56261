/*
 * Draws a course timetable as 104 GridView cells, 13 rows of 8, numbered row by row. Each cell's
 * text comes from a CourseTableGrid built from the CourseDataSource; setDataSource replaces both
 * together. Row 0 and column 0 get the kuang_bg1 background with white text, and the remaining
 * cells alternate kuang_bg and kuang_bg_gray by column parity with gray text.
 */
package me.lorvorix.ct.ui.subactivity.coursetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.lorvorix.ct.R;
import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.data.CourseTableGrid;

/**
 * GridView适配器,同时也是课程表的绘制的主要方法控制类
 *
 */
public class CourseTableAdapter extends BaseAdapter {
	/**
	 * Rebuilt from scratch whenever the data source changes.
	 */
	private CourseTableGrid lessons;// 需要绘制的课表数据
	private Context context;// 上下文
	private LayoutInflater inflater;
	private CourseDataSource dataSource;
	

	/**
	 * 构造函数
	 */
	public CourseTableAdapter(Context context,CourseDataSource courseDataSource) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		lessons = new CourseTableGrid(courseDataSource, false);
		this.dataSource = courseDataSource;
	}
	
	public boolean setDataSource(CourseDataSource courseDataSource){
		lessons = new CourseTableGrid(courseDataSource, false);
		this.dataSource = courseDataSource;
		// Always reports success.
		return true;	
	}

	/**
	 * 返回课程表格子总数：13行，每行8格
	 */
	@Override
	public int getCount() {
		// The x/y split in getView assumes 8 cells per row, matching this count.
		return 13 * 8;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	/**
	 * 每个格子的内容绘制，本函数会被GridView对每个格子单独调用
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseTableHolder ll = null;
		if (convertView == null) {
			// inflate the GridView item layout
			convertView = inflater.inflate(R.layout.gv_item, null);
			ll = new CourseTableHolder(this);
			// get layout from gv_item.xml
			ll.content = (RelativeLayout) convertView.findViewById(R.id.rl_course_table_content);
			ll.upText = (TextView) convertView.findViewById(R.id.tv_course_table_content_up);
			ll.downText = (TextView) convertView.findViewById(R.id.tv_course_table_down);
			// set the item layout tag to facilitate the following code
			// reprocess
			convertView.setTag(ll);
		} else {
			ll = (CourseTableHolder) convertView.getTag();
		}
		// 收集当前位置的X/Y轴坐标
		int x = position%8, y = position/8;
		
		// 根据位置绘制背景颜色和字体颜色等
		//课程表第一行背景颜色
		if(y == 0&&x<8){
			// Top row, positions 0 to 7; x<8 always holds because x is position%8. Position 19
			// gives x=3, y=2, so it skips this and the next branch.
			ll.content.setBackgroundResource(R.drawable.kuang_bg1);
			// Each branch sets background and both colours, since a recycled view still carries
			// the previous cell's style.
			ll.upText.setTextColor(context.getResources().getColor(R.color.white));
			ll.downText.setTextColor(context.getResources().getColor(R.color.white));
		}else if(x==0){//每天课程号数
			// First column of rows 1 to 12, positions 8, 16, 24 and so on.
			ll.content.setBackgroundResource(R.drawable.kuang_bg1);
			ll.upText.setTextColor(context.getResources().getColor(R.color.white));
			ll.downText.setTextColor(context.getResources().getColor(R.color.white));
		}else if(x%2==0){//背景交替颜色
			// Even columns 2, 4, 6 get kuang_bg; odd columns 1, 3, 5, 7 fall to kuang_bg_gray, as
			// position 19 with x=3 does.
			ll.content.setBackgroundResource(R.drawable.kuang_bg);
			ll.upText.setTextColor(context.getResources().getColor(R.color.gray));
			ll.downText.setTextColor(context.getResources().getColor(R.color.gray));
		}else{
			ll.content.setBackgroundResource(R.drawable.kuang_bg_gray);
			ll.upText.setTextColor(context.getResources().getColor(R.color.gray));
			ll.downText.setTextColor(context.getResources().getColor(R.color.gray));
		}
			
		// 获取当前位置的数据，并装载入视图框
		
		ll.upText.setText(lessons.getUpperText(x,y));
		// Text for header cells also comes from the grid, looked up by the same column and row.
		ll.downText.setText(lessons.getLowerText(x,y));

		
		return convertView;
	}

}
