/*
 * Turns the stored timetable into a Course through CourseDataSource, stamps it with the province,
 * city, grade and term fields, and sends its JSON through the shared RequestManager sender. The
 * selection fields start empty and are read as they stand when the submit button is pressed. The
 * activity is the sender's listener from onResume until onPause clears it. Each reply callback
 * closes the progress dialog and posts a message code to the handler: 101 after a successful ack,
 * 102 after a refused one, 404 when the reply is empty.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.R;
import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.model.Course;
import me.lorvorix.ct.ui.BaseActivity;
import net.teltezo.request.queue.RequestManager;
import net.teltezo.request.queue.api.ResponseListener;

/**
 * Submits the stored timetable to the server with its province, city, grade and term; the id the
 * server gives it becomes the stored course id.
 */
public class CourseEditActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	Spinner provinceSpinner;
	Spinner citySpinner;
	Spinner gradeSpinner;
	Spinner termSpinner;
	ArrayAdapter cityAdapter;
	/**
	 * Four city array resources, looked up by position.
	 */
	int[] cityArrayIds = { R.array.city_beijing, R.array.city_shanghai, R.array.city_guangdong,
			R.array.city_jiangsu };
	int provinceIndex = 0;
	String provinceName = "";
	int cityIndex = 0;
	String cityName = "";
	String gradeText = "";
	String termText = "";

	private CourseDataSource dataSource;
	private Handler handler = new CourseEditResultHandler(this);

	/**
	 * Fills the spinner from a string-array resource with the platform's simple item and dropdown
	 * layouts, and returns it so the caller can attach a listener.
	 */
	private Spinner bindSpinner(int id, int arrayId) {
		Spinner spinner = (Spinner) findViewById(id);
		ArrayAdapter adapter = ArrayAdapter.createFromResource(this, arrayId, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return spinner;
	}

	private void initViews() {
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.action_submit_course);
		Button btnLeft = (Button) findViewById(R.id.btn_header_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setText(R.string.top_menu_back);
		btnLeft.setOnClickListener(this);
		findViewById(R.id.btn_course_submit).setOnClickListener(this);

		// The city spinner is only looked up here and gets no adapter, unlike the three spinners
		// bound below.
		citySpinner = (Spinner) findViewById(R.id.city_spinner);
		provinceSpinner = bindSpinner(R.id.province_spinner, R.array.province_item);
		provinceSpinner.setOnItemSelectedListener(new CourseEditProvinceListener(this));
		gradeSpinner = bindSpinner(R.id.grade_spinner, R.array.grade_item);
		gradeSpinner.setOnItemSelectedListener(new CourseEditSpinnerListener(this));
		termSpinner = bindSpinner(R.id.term_spinner, R.array.term_item);
		termSpinner.setOnItemSelectedListener(new CourseEditTermSpinnerListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_course_submit:
			// The region fields and detail set below overwrite whatever toCourse put there.
			Course course = dataSource.toCourse();
			course.province = provinceName;
			course.city = cityName;
			course.grade = gradeText;
			course.term = termText;
			// Only an exact empty name is replaced, so a null name stays null; city A, grade B and
			// term C give the name "ABC" followed by the fixed suffix.
			if ("".equals(course.name)) {
				course.name = cityName + gradeText + termText + "课程表";
			}
			// The four picks are joined with single spaces, so an empty pick leaves two spaces
			// side by side.
			course.detail = provinceName + " " + cityName + " " + gradeText + " " + termText;
			String json = course.toJson();
			// The dialog opened here is closed by onSubmitAck or onEmpty.
			showProgress(null);
			// The length passed is the string's char count, not its UTF-8 byte count.
			RequestManager.getInstance().getSender().sendContent(json.length(), json);
			break;
		case R.id.btn_header_left:
			finish();
			break;
		}
	}

	@Override
	public void onSubmitAck(CourseSubmitAck ack) {
		dismissProgress();
		// Only a submitResult of 1 counts as success, and the server's courseId is stored before
		// the handler hears of it.
		if (ack.submitResult == 1) {
			dataSource.setCourseId(ack.courseId);
			handler.sendEmptyMessage(101);
		} else {
			handler.sendEmptyMessage(102);
		}
	}

	/**
	 * Search replies do not apply to this screen and are ignored.
	 */
	@Override
	public void onSearchResult(CourseSearchResult result) {
	}

	/**
	 * Lookup replies do not apply to this screen and are ignored.
	 */
	@Override
	public void onLookupResult(Course course) {
	}

	@Override
	public void onEmpty() {
		dismissProgress();
		handler.sendEmptyMessage(404);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_edit);
		// onClick reads dataSource, so it must exist before initViews wires the submit button.
		dataSource = new CourseDataSource(this);
		initViews();
	}

	@Override
	protected void onResume() {
		// Replies reach this activity only after this call, and onPause removes it again.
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
