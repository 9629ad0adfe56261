/*
 * Looks up a shared course table by numeric id through RequestManager's sender and lets the user
 * save it. The search button parses the id, shows progress and calls sendCourseId. Replies arrive
 * on ResponseListener callbacks, which store foundCourse and post message codes 101, 102 or 404 to
 * CourseSearchIdResultHandler, leaving the view updates to it. The confirm button saves
 * foundCourse through saveCourse and returns RESULT_OK. The listener is registered in onResume and
 * cleared in onPause.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import me.lorvorix.ct.R;
import me.lorvorix.ct.model.Course;
import me.lorvorix.ct.ui.BaseActivity;
import net.teltezo.request.queue.RequestManager;
import net.teltezo.request.queue.api.RequestApi;
import net.teltezo.request.queue.api.ResponseListener;

public class CourseSearchIdActivity extends BaseActivity implements
		View.OnClickListener,ResponseListener {

	EditText endIdEdit;
	Course foundCourse;
	TextView resultText;
	/**
	 * 查找得到的课程表ID
	 */
	private int searchId = 0;
    /**
     * Callbacks report their outcome to this handler by message code instead of updating views
     * themselves.
     */
    private Handler handler=new CourseSearchIdResultHandler(this);


	private EditText startIdEdit;

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.tv_header_title);
		textView.setText(getResources().getString(R.string.action_search_courseid));

		Button btnLeft = (Button) findViewById(R.id.btn_header_left);
		btnLeft.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnLeft.setText(getResources().getString(R.string.top_menu_back));
        startIdEdit = (EditText) findViewById(R.id.et_course_search_id);
		endIdEdit = (EditText) findViewById(R.id.et_course_search_id_end);
		resultText = (TextView) findViewById(R.id.tv_course_search_result);
        Button btnSearch = (Button) findViewById(R.id.btn_course_search);
        btnSearch.setOnClickListener(this);
        Button cancelButton = (Button) findViewById(R.id.btn_course_search_cancel);
        cancelButton.setOnClickListener(this);
        Button submitButton = (Button) findViewById(R.id.btn_course_search_ok);
        submitButton.setOnClickListener(this);
	}

    /**
     * Left empty; the shown code only issues id lookups.
     */
    @Override
    public void onSearchResult(CourseSearchResult result) {
    }

    @Override
    public void onLookupResult(Course course) {
        dismissProgress();
        // A null reply means no table was found. Clearing foundCourse and searchId makes the
        // confirm button refuse to save.
        if (course == null) {
            foundCourse = null;
			searchId = 0;
            Message message = new Message();
            message.what=102;
            handler.sendMessage(message);
        }else {
            foundCourse = course;
            // Stamps the id that was searched for onto the returned course, so the saved table
            // carries it.
            foundCourse.id = searchId;
            Message message = new Message();
            message.what=101;
            handler.sendMessage(message);
        }
    }

	@Override
	public void onEmpty() {
		dismissProgress();
        Message message = new Message();
        message.what=404;
        handler.sendMessage(message);
	}

    @Override
    public void onSubmitAck(CourseSubmitAck ack) {
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_course_search:
			if (startIdEdit.getText().toString().equals("")) {
				Toast.makeText(this, "课程ID不能为空", Toast.LENGTH_SHORT).show();
			} else {
                RequestApi req = RequestManager.getInstance().getSender();
                try {
					// Parsing happens before the progress dialog is shown. Non-numeric or
					// out-of-range input lands in the catch and shows an error toast without
					// opening the dialog.
					searchId = Integer.parseInt(startIdEdit.getText().toString().trim());
					showProgress("请稍候...");//进度提示
					req.sendCourseId(searchId);
				} catch (Exception e) {
					Toast.makeText(this, "课程ID错误", Toast.LENGTH_SHORT).show();
				}

			}
			break;
		case R.id.btn_course_search_cancel:
			this.dismissProgress();
			this.finish();
			break;
		case R.id.btn_course_search_ok:
			// Saving needs a successful lookup first; foundCourse is only set by onLookupResult.
			if (foundCourse == null) {
				Toast.makeText(this, "无课程表，请查找后再保存", Toast.LENGTH_SHORT).show();
			}else {
				this.saveCourse(this, foundCourse);
				setResult(RESULT_OK);
				finish();
			}
			break;
		case R.id.btn_header_left:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_searchid);
		initViews();
	}

	@Override
	protected void onResume() {
		// Registering here and clearing in onPause limits callback registration to the time this
		// screen is in the foreground.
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
