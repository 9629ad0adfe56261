/*
 * Drives the course screens end to end under Robolectric against a new CourseServer for each test,
 * with ServerConfig.baseUrl pointed at it. setUp stores one lesson in the shared CourseDataSource
 * so that a submit has content. submit, lookUp and search each open a screen, set its inputs and
 * press its button. Replies are not immediate, so waitFor sleeps and drains the main looper until
 * a condition holds. The last two tests check message encoding and dispatch by keyCodeId without
 * the server.
 */
package me.lorvorix.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.course.CourseSearchResult;
import app.course.CourseSubmitAck;
import app.message.MsgDataRequest;
import app.message.base.BaseRequest;
import coursestub.CourseServer;
import me.lorvorix.ct.data.CourseDataSource;
import me.lorvorix.ct.model.Course;
import me.lorvorix.ct.model.CourseEntry;
import me.lorvorix.ct.ui.subactivity.CourseEditActivity;
import me.lorvorix.ct.ui.subactivity.CourseSearchActivity;
import me.lorvorix.ct.ui.subactivity.CourseSearchIdActivity;
import net.teltezo.config.ServerConfig;
import net.teltezo.request.queue.RequestWorker;
import net.teltezo.request.queue.ResponseDispatcher;
import net.teltezo.request.queue.api.ResponseListener;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private CourseServer server;
	private CourseDataSource data;

	@Before
	public void setUp() throws Exception {
		server = new CourseServer(0);
		ServerConfig.baseUrl = server.baseUrl();
		data = new CourseDataSource(RuntimeEnvironment.getApplication());
		// Day 2, slot 3 holds one lesson; tests clear or replace it to see whether a saved
		// timetable overwrote it.
		data.setCourse(2, 3, new CourseEntry("科学", "赵老师"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Up to 500 rounds of 20 ms, about ten seconds, then a final assert so a timeout fails the
	 * test.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Selects the province, idles the looper so the spinner listener records it, submits, and
	 * waits for the screen to close. It returns the course id stored from the server's ack.
	 */
	private int submit(int province) throws InterruptedException {
		CourseEditActivity edit = Robolectric.buildActivity(CourseEditActivity.class).setup().get();
		((android.widget.Spinner) edit.findViewById(R.id.province_spinner)).setSelection(province);
		shadowOf(Looper.getMainLooper()).idle();
		edit.findViewById(R.id.btn_course_submit).performClick();
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		return data.getCourseId();
	}

	/**
	 * Returns as soon as the button is pressed; callers wait for the reply themselves.
	 */
	private CourseSearchIdActivity lookUp(int id) {
		CourseSearchIdActivity find = Robolectric.buildActivity(CourseSearchIdActivity.class).setup().get();
		((EditText) find.findViewById(R.id.et_course_search_id)).setText(String.valueOf(id));
		find.findViewById(R.id.btn_course_search).performClick();
		return find;
	}

	private CourseSearchActivity search(int province) throws InterruptedException {
		CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
		((android.widget.Spinner) search.findViewById(R.id.province_spinner)).setSelection(province);
		shadowOf(Looper.getMainLooper()).idle();
		search.findViewById(R.id.btn_course_search).performClick();
		return search;
	}

	@Test
	public void lookUpFoundIsShownAndSaved() throws Exception {
		int id = submit(2);
		assertTrue(id > 0);
		// Clears the lesson so that finding it again proves the looked-up timetable was saved.
		data.setCourse(2, 3, null);
		CourseSearchIdActivity find = lookUp(id);
		TextView result = (TextView) find.findViewById(R.id.tv_course_search_result);
		// The course was submitted with province position 2, and the result text must show that
		// region.
		waitFor(() -> result.getText().toString().contains("广东 广州"));
		find.findViewById(R.id.btn_course_search_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		assertEquals("科学", data.getCourse(2, 3).name);
		assertEquals(id, data.getCourseId());
	}

	@Test
	public void lookUpUnknownIdFindsNothing() throws Exception {
		CourseSearchIdActivity find = lookUp(4242);
		waitForToast("查无结果，请确认id是否正确！");
		// The progress dialog is closed even when nothing is found.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		find.findViewById(R.id.btn_course_search_ok).performClick();
		// Pressing OK without a found course leaves the screen open.
		assertFalse(find.isFinishing());
	}

	@Test
	public void searchListsRegionAndAdoptsOne() throws Exception {
		// Two timetables under different provinces, 1 with 科学 and 3 with 音乐, so searching province
		// 3 must list exactly one.
		submit(1);
		data.setCourse(2, 3, new CourseEntry("音乐", "钱老师"));
		submit(3);
		data.setCourse(2, 3, null);
		CourseSearchActivity search = search(3);
		ListView list = (ListView) search.findViewById(R.id.lv_course_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		assertEquals("音乐", data.getCourse(2, 3).name);

		// Province 0 has no submissions, so the search shows the no-result toast.
		search(0);
		waitForToast("查无结果");
	}

	@Test
	public void submitWithoutLessonsIsRefused() throws Exception {
		// With no lessons stored, the server refuses the submit and the screen stays open with the
		// failure toast.
		data.setCourse(2, 3, null);
		CourseEditActivity edit = Robolectric.buildActivity(CourseEditActivity.class).setup().get();
		edit.findViewById(R.id.btn_course_submit).performClick();
		waitForToast("提交失败!");
		assertFalse(edit.isFinishing());
	}

	@Test
	public void serverDownGivesNetworkToast() throws Exception {
		// Stopping the server first makes the request fail, which must show the network error
		// string.
		server.stop();
		lookUp(1001);
		waitForToast(RuntimeEnvironment.getApplication().getString(R.string.net_exception));
	}

	@Test
	public void messageRules() throws Exception {
		// A non-numeric result reads as 1, and the value under "resultSt" is not read into
		// resultStr.
		BaseRequest base = new BaseRequest("{\"keyCodeId\":66,\"resultSt\":\"x\",\"result\":\"bad\",\"keySno\":\"s\"}");
		assertEquals(66, base.codeId);
		assertEquals(1, base.result);
		assertEquals("s", base.sno);
		assertNull(base.resultStr);
		// A new header carries result 1 by default and omits resultSt.
		JSONObject header = new JSONObject(new BaseRequest("n", 7).toJson());
		assertEquals(7, header.getInt("keyCodeId"));
		assertEquals("n", header.getString("keyCodeName"));
		assertEquals(1, header.getInt("result"));
		assertFalse(header.has("resultSt"));

		MsgDataRequest msg = new MsgDataRequest();
		msg.data = "a&b=c 中";
		// The form is "ofm=" plus the URL-encoded JSON, so the & and = inside data cannot split
		// the form.
		String form = msg.toRequestString();
		assertTrue(form.startsWith("ofm=%7B"));
		assertFalse(form.substring(4).contains("&"));
		MsgDataRequest back = new MsgDataRequest();
		back.parseJson(java.net.URLDecoder.decode(form.substring(4), "UTF-8"));
		assertEquals("a&b=c 中", back.data);
		// Parsing the round-tripped form restores both the data and the request's own code 70,
		// while the input below, with keyCodeId 99, is refused.
		assertEquals(70, back.codeId);
		assertFalse(back.parseJson("{\"dataid\":1,\"data\":\"x\",\"keyCodeId\":99}"));

		// a reply without one of its three keys is refused, and its header is left unread
		CourseSubmitAck ack = new CourseSubmitAck();
		assertFalse(ack.parseJson("{\"RESULT\":0,\"courseid\":5,\"keyCodeId\":99}"));
		assertEquals(0, ack.submitResult);
		assertEquals(68, ack.codeId);

		CourseSearchResult found = new CourseSearchResult();
		Course course = new Course();
		course.name = "二年级";
		// resultlist is a string holding a JSON array whose elements are course JSON strings.
		String list = new org.json.JSONArray().put(course.toJson()).toString();
		assertTrue(found.parseJson(new JSONObject().put("resultlist", list).toString()));
		assertEquals("二年级", ((Course) found.courses.get(0)).getName());
		// A resultlist string that is not an array makes parseJson return false.
		assertFalse(found.parseJson("{\"resultlist\":\"not a list\"}"));
	}

	@Test
	public void dispatchByCode() {
		final StringBuilder calls = new StringBuilder();
		RequestWorker worker = new RequestWorker();
		// Each callback appends a word to calls, so the final string records which callbacks ran
		// and in what order.
		worker.listener = new ResponseListener() {
			public void onSearchResult(CourseSearchResult result) { calls.append("text "); }
			public void onSubmitAck(CourseSubmitAck ack) { calls.append("book " + ack.submitResult + " "); }
			public void onLookupResult(Course course) { calls.append(course == null ? "none " : "course "); }
			public void onEmpty() { calls.append("empty "); }
		};
		ResponseDispatcher dispatcher = new ResponseDispatcher(worker);
		// Codes 66, 68 and 97 map to search, submit ack and empty. Code 69 goes to lookup with a
		// course, or with null when the reply has only result 0. Code 12 and a null reply are not
		// dispatched.
		assertTrue(dispatcher.dispatch("{\"keyCodeId\":66,\"resultlist\":\"[]\"}"));
		assertTrue(dispatcher.dispatch("{\"keyCodeId\":68,\"RESULT\":0,\"courseid\":0,\"RESULT_STR\":\"\"}"));
		assertTrue(dispatcher.dispatch("{\"keyCodeId\":69,\"name\":\"x\"}"));
		assertTrue(dispatcher.dispatch("{\"keyCodeId\":69,\"result\":0}"));
		assertTrue(dispatcher.dispatch("{\"keyCodeId\":97}"));
		assertFalse(dispatcher.dispatch("{\"keyCodeId\":12}"));
		assertFalse(dispatcher.dispatch(null));
		assertEquals("text book 0 course none empty ", calls.toString());
	}
}
