/*
 * Drives the timetable app in Robolectric through the course grid of MainActivity, its course,
 * time and reminder editors, the about, help and poem screens, and the text form of a course
 * entry. Before each test, setUp stores one course at (0, 0) and builds the main screen. Most
 * tests then tap a view, take the intent that the tap started, build the named screen from it and,
 * for editors, hand that screen's result back to the main screen before checking the grid or the
 * store. The grid runs in rows of eight: column 0 holds lesson times, columns 1 to 7 hold the
 * days, and row 0 holds the headers.
 */
package me.lorvorix.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.data.CourseTableGrid;
import me.lorvorix.ct.model.CourseEntry;
import me.lorvorix.ct.ui.AlarmReceiver;
import me.lorvorix.ct.ui.MainActivity;
import me.lorvorix.gushi.GushiActivity;
import me.lorvorix.gushi.GushiDisplayActivity;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() {
		app = org.robolectric.RuntimeEnvironment.getApplication();
		// The course is stored before MainActivity is built, so the grid's first load already
		// holds it at position 9 (row 1, column 1).
		new CourseDataSource(app).setCourse(0, 0, new CourseEntry("语文", "王老师"));
		// setup() runs create, start and resume, so the grid adapter is filled before any test
		// reads it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Builds a fresh cell view from the adapter with no view to recycle, so the text reflects the
	 * adapter's data at the moment of the call.
	 */
	private String cellText(int position, int viewId) {
		GridView grid = (GridView) main.findViewById(R.id.gv_course_table);
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(viewId)).getText().toString();
	}

	private Intent clickCell(int position) {
		GridView grid = (GridView) main.findViewById(R.id.gv_course_table);
		grid.performItemClick(null, position, position);
		// getNextStartedActivity removes the intent from the shadow's queue, so each call returns
		// only what the latest tap started, or null.
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent chooseMenu(int item) {
		// The header's right button opens an alert list; clickOnItem picks an entry by index,
		// which stands for a menu choice in these tests.
		main.findViewById(R.id.btn_header_right).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Starts the screen that the intent names and returns its result to the main screen. */
	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// Only builds and resumes the screen; delivering its result back to the main screen is
		// returnResult's job.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void returnResult(Intent request, Activity sub) {
		// A confirm that did not finish the editor would leave no result to deliver, so this check
		// fails early.
		assertTrue(sub.isFinishing());
		// Feeds the editor's result code and data into the main screen's result handler, as the
		// framework would after the editor closed.
		shadowOf(main).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
	}

	@Test
	public void gridShowsStoredTimetable() {
		assertEquals("周一", cellText(1, R.id.tv_course_table_content_up));
		assertEquals("语文", cellText(9, R.id.tv_course_table_content_up));
		assertEquals("王老师", cellText(9, R.id.tv_course_table_down));
		// Position 8 is row 1 of the time column, so its lower line shows the first lesson's time
		// span.
		assertEquals("8:00~8:40", cellText(8, R.id.tv_course_table_down));
	}

	@Test
	public void editedCellsAreStoredAndShown() {
		// Menu item 0 makes a later tap on a course cell open the course editor; without it, as in
		// the reminder test, the same tap opens the alarm editor.
		chooseMenu(0);
		Intent request = clickCell(10);
		assertEquals("me.lorvorix.ct.ui.subactivity.CourseDetailEditActivity", request.getComponent().getClassName());
		Activity edit = open(me.lorvorix.ct.ui.subactivity.CourseDetailEditActivity.class, request);
		((EditText) edit.findViewById(R.id.et_course)).setText("数学");
		((EditText) edit.findViewById(R.id.et_teacher)).setText("李老师");
		edit.findViewById(R.id.btn_course_confirm).performClick();
		returnResult(request, edit);
		assertEquals("数学", cellText(10, R.id.tv_course_table_content_up));
		assertEquals("李老师", cellText(10, R.id.tv_course_table_down));

		// The mode chosen at the start still holds here, so position 18 (row 2, column 2) opens
		// the course editor again without a second menu pick.
		request = clickCell(18);
		edit = open(me.lorvorix.ct.ui.subactivity.CourseDetailEditActivity.class, request);
		ListView list = (ListView) edit.findViewById(R.id.lv_course_list);
		// Two courses are stored at this point, and the editor's list offers two entries.
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		returnResult(request, edit);
		// Position 18 maps to getCourse(1, 1) because both grid indexes are one past the store's
		// indexes.
		assertEquals("语文", new CourseDataSource(app).getCourse(1, 1).name);
		assertEquals("王老师", cellText(18, R.id.tv_course_table_down));
	}

	@Test
	public void editedTimeIsStoredAndShown() {
		// Position 16 is row 2 of the time column, so the editor receives the second lesson's
		// current span under "timestr".
		Intent request = clickCell(16);
		assertEquals("8:50~9:30", request.getStringExtra("timestr"));
		Activity edit = open(me.lorvorix.ct.ui.subactivity.TimeEditActivity.class, request);
		((EditText) edit.findViewById(R.id.et_start_time)).setText("9:00");
		((EditText) edit.findViewById(R.id.et_end_time)).setText("9:45");
		edit.findViewById(R.id.btn_time_edit).performClick();
		returnResult(request, edit);
		// getTime takes the lesson index without the header row, so row 2 is stored as 1.
		assertEquals("9:00~9:45", new CourseDataSource(app).getTime(1));
		assertEquals("9:00~9:45", cellText(16, R.id.tv_course_table_down));

		// a cleared time: a reminder tap on that lesson falls back to the default start
		request = clickCell(16);
		edit = open(me.lorvorix.ct.ui.subactivity.TimeEditActivity.class, request);
		((EditText) edit.findViewById(R.id.et_start_time)).setText("");
		((EditText) edit.findViewById(R.id.et_end_time)).setText("");
		edit.findViewById(R.id.btn_time_edit).performClick();
		returnResult(request, edit);
		// With both fields empty, the cell shows only the "~" that joins start and end.
		assertEquals("~", cellText(16, R.id.tv_course_table_down));
		assertEquals("8:50", clickCell(17).getStringExtra("time"));
	}

	@Test
	public void reminderIsSetFiredAndCancelled() {
		Intent request = clickCell(9);
		// The request code equals the grid position, so each cell's reminder has its own code.
		assertEquals(9, request.getIntExtra("requestCode", -1));
		assertEquals("8:00", request.getStringExtra("time"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		Activity alarm = open(me.lorvorix.ct.ui.subactivity.AlarmEditActivity.class, request);
		alarm.findViewById(R.id.btn_alarm_ok).performClick();
		assertEquals("闹钟提醒内容不能为空", ShadowToast.getTextOfLatestToast());
		// getNextScheduledAlarm would remove an alarm from the shadow's list; null here proves
		// that the empty note scheduled none.
		assertNull(alarms.getNextScheduledAlarm());

		((EditText) alarm.findViewById(R.id.et_alarm_content)).setText("带红领巾");
		alarm.findViewById(R.id.btn_alarm_ok).performClick();
		// peek leaves the alarm in the list, so the later cancel check still sees it.
		ShadowAlarmManager.ScheduledAlarm scheduled = alarms.peekNextScheduledAlarm();
		Intent fired = shadowOf(scheduled.operation).getSavedIntent();
		// Calls the receiver directly with the intent stored in the alarm's PendingIntent,
		// standing in for the alarm firing.
		new AlarmReceiver().onReceive(app, fired);
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("带红领巾", shadowOf(shown).getContentText());

		alarm = open(me.lorvorix.ct.ui.subactivity.AlarmEditActivity.class, request);
		// Reopening with the same request shows the note that was saved, so the editor reads it
		// back from storage.
		assertEquals("带红领巾", ((EditText) alarm.findViewById(R.id.et_alarm_content)).getText().toString());
		((EditText) alarm.findViewById(R.id.et_alarm_content)).setText("带水杯");
		alarm.findViewById(R.id.btn_alarm_ok).performClick();
		// Saving again with a new note replaces the extra carried by the scheduled alarm's intent.
		fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals("带水杯", fired.getStringExtra("note"));

		alarm = open(me.lorvorix.ct.ui.subactivity.AlarmEditActivity.class, request);
		alarm.findViewById(R.id.btn_alarm_cancel).performClick();
		// Cancel removes the reminder entirely, leaving no alarm scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void feedbackGoesToTheMailApp() {
		Intent request = chooseMenu(5);
		Activity about = open(me.lorvorix.ct.ui.subactivity.AboutAndFeedbackActivity.class, request);
		assertEquals(app.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about)).getText().toString());
		((EditText) about.findViewById(R.id.feedback)).setText(" 很好用 ");
		about.findViewById(R.id.btn_ok_edit).performClick();
		// The started intent is a chooser wrapper, so the mail intent is read from its
		// EXTRA_INTENT.
		Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("feedback@ct.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The spaces typed around the feedback text are trimmed before it goes into the mail body.
		assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpShowsItsTip() {
		Activity help = open(me.lorvorix.ct.ui.subactivity.HelpActivity.class, chooseMenu(4));
		assertTrue(((TextView) help.findViewById(R.id.tv_help_tips)).getText().toString().contains("设置提醒"));
	}

	@Test
	public void poemsListReadStepAndReturn() {
		Intent listIntent = chooseMenu(6);
		ActivityController<GushiActivity> list = Robolectric.buildActivity(GushiActivity.class, listIntent).setup();
		ListView poems = (ListView) list.get().findViewById(R.id.gs_list_view);
		// The list holds 70 poems, so position 69 is the last one.
		assertEquals(70, poems.getAdapter().getCount());
		poems.performItemClick(null, 69, 69);
		Intent request = shadowOf(list.get()).getNextStartedActivity();
		GushiDisplayActivity display = Robolectric.buildActivity(GushiDisplayActivity.class, request).setup().get();
		TextView title = (TextView) display.findViewById(R.id.tv_header_title);
		// Titles number poems from 1, so index 69 is shown as "70、".
		assertTrue(title.getText().toString().startsWith("70、"));
		display.findViewById(R.id.btn_right).performClick();
		// Stepping forward past the last poem keeps it shown and only raises a toast.
		assertEquals("已到最后", ShadowToast.getTextOfLatestToast());
		display.findViewById(R.id.btn_left).performClick();
		assertTrue(title.getText().toString().startsWith("69、"));

		// The display can be started directly with an index extra; index 0 tests the lower bound.
		display = Robolectric.buildActivity(GushiDisplayActivity.class, new Intent().putExtra("gushiIndex", 0)).setup().get();
		display.findViewById(R.id.btn_left).performClick();
		assertEquals("已到第一首", ShadowToast.getTextOfLatestToast());
		display.findViewById(R.id.btn_right).performClick();
		display.findViewById(R.id.btn_header_left).performClick();
		// Leaving through the header's left button returns the index of the poem shown last, here
		// 1 after one step forward.
		assertEquals(1, shadowOf(display).getResultIntent().getIntExtra("gushiIndex", -1));
		shadowOf(list.get()).receiveResult(request, 97, shadowOf(display).getResultIntent());
		// Once it receives that result, the list selects the returned index.
		assertEquals(1, poems.getSelectedItemPosition());
	}

	@Test
	public void gridTextsByRowAndColumn() {
		// Reads the grid's texts by column and row straight from the store, without any view.
		CourseTableGrid grid = new CourseTableGrid(new CourseDataSource(app), false);
		// Column 0 of row 0 is the empty corner cell.
		assertEquals("", grid.getUpperText(0, 0));
		assertEquals("周日", grid.getUpperText(7, 0));
		// In the time column, the upper text is the lesson number and the lower text is its span,
		// so row 12 is the twelfth lesson.
		assertEquals("12", grid.getUpperText(0, 12));
		assertEquals("19:20~20:00", grid.getLowerText(0, 12));
		assertEquals("", grid.getUpperText(7, 12));
		// Column 1, row 1 maps to the course stored at (0, 0) in setUp.
		assertEquals("语文", grid.getUpperText(1, 1));
	}

	@Test
	public void courseEntryRoundTrip() {
		// Quotes, a semicolon, a tilde and a comma in the detail check that the text form keeps
		// separator-like characters intact.
		CourseEntry entry = new CourseEntry("英语", "Ms \"Li\"; ~,");
		entry.id = 1003;
		CourseEntry back = new CourseEntry(entry.toString());
		assertEquals("英语", back.name);
		assertEquals("Ms \"Li\"; ~,", back.detail);
		assertEquals(1003, back.id);
		// Text that cannot be parsed yields an entry whose string form does not carry that text.
		assertFalse(new CourseEntry("not json").toString().contains("not json"));
	}
}
