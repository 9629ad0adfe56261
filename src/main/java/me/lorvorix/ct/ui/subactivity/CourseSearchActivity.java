/*
 * Searches by the picked province and city, lists the matching timetables and lets the user adopt
 * one. The search button sends provinceName and cityName through the shared sender with three
 * empty strings for the other criteria. onSearchResult stores the reply's list in courses and
 * posts 101 to the handler. showSearchResult then hands that same list to the adapter, and
 * onItemClick indexes it by row, so courses links the reply path to the click path. The activity
 * is the sender's listener from onResume until onPause clears it.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.R;
import me.lorvorix.ct.model.Course;
import me.lorvorix.ct.ui.BaseActivity;
import me.lorvorix.ct.ui.subactivity.coursetable.CourseSimpleAdapter;
import net.teltezo.request.queue.RequestManager;
import net.teltezo.request.queue.api.ResponseListener;

/**
 * Searches the shared timetables by province and city; picking a found one saves it as the user's
 * timetable and returns RESULT_OK.
 */
public class CourseSearchActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ResponseListener {

	Spinner provinceSpinner;
	Spinner citySpinner;
	ArrayAdapter cityAdapter;
	int[] cityArrayIds = { R.array.city_beijing, R.array.city_shanghai, R.array.city_guangdong,
			R.array.city_jiangsu };
	/**
	 * Set by the province listener created in initViews.
	 */
	Integer provinceIndex = 0;
	String provinceName = "";
	int cityIndex = 0;
	String cityName = "";

	/**
	 * Raw list of Course objects, null until the first reply; onItemClick casts each element back
	 * to Course.
	 */
	private List courses;
	private CourseSimpleAdapter resultAdapter;
	private Handler handler = new CourseSearchResultHandler(this);

	private void initViews() {
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.action_search_course);
		Button btnLeft = (Button) findViewById(R.id.btn_header_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(R.string.top_menu_back);
		btnLeft.setOnClickListener(this);
		findViewById(R.id.btn_course_search).setOnClickListener(this);

		provinceSpinner = (Spinner) findViewById(R.id.province_spinner);
		// Shown as the title of the province dropdown.
		provinceSpinner.setPrompt("请选择省份");
		ArrayAdapter provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province_item,
				android.R.layout.simple_spinner_item);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new CourseSearchProvinceListener(this));

		// The list starts empty; rows appear only after showSearchResult passes courses to this
		// adapter.
		resultAdapter = new CourseSimpleAdapter(this);
		ListView resultList = (ListView) findViewById(R.id.lv_course_list);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(this);
	}

	/**
	 * Lists the timetables of the last reply.
	 */
	final void showSearchResult() {
		// The adapter gets courses even when it is null, and the toast below covers both null and
		// an empty list.
		resultAdapter.setList(courses);
		resultAdapter.notifyDataSetChanged();
		if (courses == null || courses.isEmpty()) {
			Toast.makeText(this, "查无结果", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_course_search:
			showProgress(null);
			// The last three arguments are passed as empty strings.
			RequestManager.getInstance().getSender().searchCourses(provinceName, cityName, "", "", "");
			break;
		case R.id.btn_header_left:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes courses directly, so it relies on the adapter showing that exact
		// list in order.
		saveCourse(this, (Course) courses.get(position));
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onSearchResult(CourseSearchResult result) {
		dismissProgress();
		// The list may be null; showSearchResult copes with that.
		courses = result.courses;
		handler.sendEmptyMessage(101);
	}

	@Override
	public void onSubmitAck(CourseSubmitAck ack) {
	}

	@Override
	public void onLookupResult(Course course) {
	}

	@Override
	public void onEmpty() {
		// The progress dialog is closed before the handler gets 404, whatever the request was.
		dismissProgress();
		handler.sendEmptyMessage(404);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_search);
		initViews();
	}

	@Override
	protected void onResume() {
		RequestManager.getInstance().getSender().setListener(this);
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		RequestManager.getInstance().getSender().clearListener();
		super.onPause();
		PageTracker.onPause(this);
	}
}
