/*
 * Shows the stored timetable in a 13 by 8 grid and routes each action to a sub-screen. Grid taps
 * are decoded into row and column. The header row does nothing. The lesson column opens the time
 * editor, and other cells open the cell editor or the reminder screen depending on editMode. The
 * editors return through onActivityResult, which writes the change to CourseDataSource and redraws
 * the grid.
 */
package me.lorvorix.ct.ui;

import analytics.agent.session.PageTracker;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import me.lorvorix.ct.R;
import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.model.CourseEntry;
import me.lorvorix.ct.ui.subactivity.AboutAndFeedbackActivity;
import me.lorvorix.ct.ui.subactivity.AlarmEditActivity;
import me.lorvorix.ct.ui.subactivity.CourseDetailEditActivity;
import me.lorvorix.ct.ui.subactivity.CourseEditActivity;
import me.lorvorix.ct.ui.subactivity.CourseSearchActivity;
import me.lorvorix.ct.ui.subactivity.CourseSearchIdActivity;
import me.lorvorix.ct.ui.subactivity.HelpActivity;
import me.lorvorix.ct.ui.subactivity.TimeEditActivity;
import me.lorvorix.ct.ui.subactivity.coursetable.CourseTableAdapter;
import me.lorvorix.gushi.GushiActivity;
import net.teltezo.dialog.ChoiceListener;
import net.teltezo.reader.ui.ReaderMainUi;

/**
 * The timetable: a 13 x 8 grid over the stored timetable and a menu behind the header's right
 * button. Out of edit mode a tap on a lesson cell sets its reminder; in edit mode it edits the
 * cell; a tap on the lesson column edits that lesson's time.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ChoiceListener {

	private CourseDataSource dataSource;
	private CourseTableAdapter adapter;
	/**
	 * This flag is toggled by the first menu item and is read only when a lesson cell is tapped.
	 */
	boolean editMode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.app_name);
		Button btnRight = (Button) findViewById(R.id.btn_header_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(R.string.top_menu_more);
		btnRight.setOnClickListener(this);
		dataSource = new CourseDataSource(this);
		adapter = new CourseTableAdapter(this, dataSource);
		GridView grid = (GridView) findViewById(R.id.gv_course_table);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		showChoice(getString(R.string.top_menu_more), getResources().getStringArray(R.array.main_menu_item), this);
	}

	@Override
	public void onChosen(int which) {
		// The cases follow the order of the main_menu_item array, so that array and this switch
		// must change together.
		switch (which) {
		case 0:
			editMode = !editMode;
			Toast.makeText(this, editMode ? "已进入编辑状态" : "已退出编辑状态", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			startActivityForResult(new Intent(this, CourseSearchActivity.class), 3);
			break;
		case 2:
			startActivityForResult(new Intent(this, CourseSearchIdActivity.class), 4);
			break;
		case 3:
			startActivityForResult(new Intent(this, CourseEditActivity.class), 5);
			break;
		case 4:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case 5:
			startActivity(new Intent(this, AboutAndFeedbackActivity.class).putExtra("aboutstr",
					getString(R.string.about_text)));
			break;
		case 6:
			startActivity(new Intent(this, GushiActivity.class));
			break;
		case 7:
			startActivity(new Intent(this, ReaderMainUi.class));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid is 8 columns wide. Position 17 gives x 1 and y 2, which is Monday in lesson row
		// 1 of the stored table.
		int x = position % 8, y = position / 8;
		if (y == 0) {
			return;
		}
		Intent intent;
		if (x == 0) {
			intent = new Intent(this, TimeEditActivity.class);
			intent.putExtra(TimeEditActivity.EXTRA_INDEX, y - 1);
			intent.putExtra(TimeEditActivity.EXTRA_TIME_STR, dataSource.getTime(y - 1));
			startActivityForResult(intent, 1);
		} else if (editMode) {
			intent = new Intent(this, CourseDetailEditActivity.class);
			intent.putExtra(CourseDetailEditActivity.EXTRA_ROW_INDEX, y - 1);
			intent.putExtra(CourseDetailEditActivity.EXTRA_COLUMN_INDEX, x - 1);
			CourseEntry entry = dataSource.getCourse(y - 1, x - 1);
			// An empty cell sends no EXTRA_COURSE extra, but the list of existing courses is
			// always sent.
			if (entry != null) {
				intent.putExtra(CourseDetailEditActivity.EXTRA_COURSE, entry.toString());
			}
			intent.putStringArrayListExtra(CourseDetailEditActivity.EXTRA_COURSE_LIST, dataSource.getCourseList());
			startActivityForResult(intent, 2);
		} else {
			// Monday is column 1; the offset counts the days from today to that weekday.
			int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
			intent = new Intent(this, AlarmEditActivity.class);
			// Each grid position is distinct, so each cell gets its own code.
			intent.putExtra("requestCode", position);
			// Tapping Monday on a Wednesday gives (0 - 2 + 7) % 7 = 5 days ahead. Today's own
			// column gives 0.
			intent.putExtra("delayDay", (x - 1 - today + 7) % 7);
			intent.putExtra("time", startTime(y - 1));
			startActivity(intent);
		}
	}

	/**
	 * The lesson's start "H:mm"; one that does not parse falls back to the default time.
	 */
	private String startTime(int index) {
		// The lesson's start is the text before "~". "8:05~8:45" gives "8:05", while "" or "abc"
		// fails the pattern and the default start for that index is used.
		String start = dataSource.getTime(index).split("~", -1)[0].trim();
		return start.matches("\\d{1,2}:\\d{1,2}") ? start : CourseDataSource.DEFAULT_TIMES[index].split("~")[0];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 comes back from the time editor and 102 from the cell editor. Any other code except
		// RESULT_OK returns early, as do 101 or 102 without data, and the grid is not redrawn.
		if (resultCode == 101 && data != null) {
			dataSource.setTime(data.getIntExtra(TimeEditActivity.EXTRA_INDEX, 0),
					data.getStringExtra(TimeEditActivity.EXTRA_TIME_STR));
		} else if (resultCode == 102 && data != null) {
			dataSource.setCourse(data.getIntExtra(CourseDetailEditActivity.EXTRA_ROW_INDEX, 0),
					data.getIntExtra(CourseDetailEditActivity.EXTRA_COLUMN_INDEX, 0),
					new CourseEntry(data.getStringExtra(CourseDetailEditActivity.EXTRA_COURSE)));
		} else if (resultCode != RESULT_OK) {
			return;
		}
		// The grid is redrawn after any accepted result, including a plain RESULT_OK from the
		// search or edit screens.
		adapter.setDataSource(dataSource);
		adapter.notifyDataSetChanged();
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
