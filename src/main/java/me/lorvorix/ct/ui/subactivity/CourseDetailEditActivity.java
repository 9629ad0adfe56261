/*
 * Edits the course name and detail for one cell of a course table. The caller passes row and
 * column indices, an optional serialized CourseEntry, and an optional list of serialized entries
 * for a ListView. readIntent decodes these before initViews hands courseList to the adapter. On
 * confirm, validateInput requires a non-empty name; the entry then gets the typed name and detail
 * and id 0, and returnResult sends the row, column and serialized course back with result code 102
 * before finishing.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.lorvorix.ct.R;
import me.lorvorix.ct.model.CourseEntry;
import me.lorvorix.ct.ui.BaseActivity;
import me.lorvorix.ct.ui.subactivity.coursetable.CourseListAdapter;

public class CourseDetailEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 表格中行索引的键
	 */
	public static String EXTRA_ROW_INDEX = "index_I";

	/**
	 * 表格中列索引的键
	 */
	public static String EXTRA_COLUMN_INDEX = "index_J";

	/**
	 * 返回给调用者的要编辑的课程的键
	 */
	public static String EXTRA_COURSE = "te_course";
	/**
	 * 编辑页面显示课程列表提供编辑现有课程的键
	 */
	public static String EXTRA_COURSE_LIST = "te_course_list";

	/**
	 * 储存要编辑的课程
	 */
	CourseEntry course;

	/**
	 * Stays null when the caller passes no list extra; in that case the adapter is built with
	 * null.
	 */
	public List courseList;

	// views
	private EditText courseNameEdit;
	private EditText teacherEdit;
	private ListView courseListView ;

	/**
	 * 表格中行索引
	 */
	private int rowIndex;

	/**
	 * 表格中列索引
	 */
	private int columnIndex;

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.tv_header_title);
		textView.setText(getResources().getString(R.string.action_editing_course));

		Button btnSearchAll = (Button) findViewById(R.id.btn_course_confirm);
		btnSearchAll.setOnClickListener(this);
		
		Button btnLeft = (Button) findViewById(R.id.btn_header_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setText(getResources().getString(R.string.top_menu_back));

		courseNameEdit = (EditText) findViewById(R.id.et_course);
		teacherEdit = (EditText) findViewById(R.id.et_teacher);

        courseListView = (ListView) findViewById(R.id.lv_course_list);
        CourseListAdapter adapter = new CourseListAdapter(this,courseList);
        courseListView.setAdapter(adapter);
        
        courseListView.setOnItemClickListener(new CourseDetailItemClickListener(this));
	}

	/**
	 * Only an empty course name blocks saving. An empty teacher field is replaced by a single
	 * space in the EditText itself, and onClick reads the fields again afterwards, so the saved
	 * detail becomes " ".
	 */
	private boolean validateInput(String courseName,String teacherName) {
		boolean readyToGo = false;
		if (courseName.equals("")) {
			Toast.makeText(this, "课程名不能为空", Toast.LENGTH_SHORT).show();
		}else {
			if (teacherName.equals("")) {
				this.teacherEdit.setText(" ");
			}
			// 只有课程名不能为空
			readyToGo = true;
		}
		return readyToGo;
	}

	private void readIntent(){
        Intent intent = getIntent();
        // Both indices default to -1 when absent and are echoed back unchanged in returnResult.
        rowIndex = intent.getIntExtra(EXTRA_ROW_INDEX, -1);
        columnIndex = intent.getIntExtra(EXTRA_COLUMN_INDEX, -1);
        String courseStri = intent.getStringExtra(EXTRA_COURSE);
        // Without a course extra, an entry with empty name and detail is created, so course is
        // never null by the time returnResult runs.
        if (courseStri != null) {
        	course = new CourseEntry(courseStri);
		}else {
			course = new CourseEntry("", "");
		}
        ArrayList<String> list = intent.getStringArrayListExtra(EXTRA_COURSE_LIST);
        if (list!=null) {
        	// Entries are rebuilt from their strings in the order the caller listed them.
        	courseList = new LinkedList();
        	for (String ss : list) {
        		CourseEntry courseEntry = new CourseEntry(ss);
        		courseList.add(courseEntry);
			}
		}
	}

	/**
	 * Sends the cell position together with the course's string form, then closes the screen.
	 */
	final void returnResult() {
		Intent data = new Intent();
		data.putExtra(EXTRA_ROW_INDEX, rowIndex);
		data.putExtra(EXTRA_COLUMN_INDEX, columnIndex);
		data.putExtra(EXTRA_COURSE, course.toString());
		setResult(102, data);			
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_left:
			finish();
			break;
		case R.id.btn_course_confirm:
			 
			String courseName = courseNameEdit.getText().toString();
			String teacherName = teacherEdit.getText().toString();
			if (validateInput(courseName,teacherName)) {
				// Reads the fields again rather than using the locals, so the space that
				// validateInput may write into teacherEdit is picked up.
				course.name = courseNameEdit.getText().toString();
				course.detail = teacherEdit.getText().toString();
				//用户编辑的课程没有ID，设为0
		    	course.id  = 0;
				returnResult();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_detail_edit);
		readIntent();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
}
