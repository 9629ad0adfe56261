package me.lorvorix.ct.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import me.lorvorix.ct.model.Course;
import me.lorvorix.ct.model.CourseEntry;

/**
 * The stored timetable, kept in the "course_table" preferences as AlarmEditActivity keeps its
 * records: the 12 x 7 lesson cells, the 12 lesson times and the current course's name and id.
 * Every read goes to the preferences, so all instances see the same data.
 */
public class CourseDataSource {
	/**
	 * Twelve entries, one per lesson row. getTime and saveCourse index this array by row, so it
	 * must stay as long as Course.times.
	 */
	public static final String[] DEFAULT_TIMES = { "8:00~8:40", "8:50~9:30", "9:50~10:30",
			"10:40~11:20", "11:30~12:10", "13:30~14:10", "14:20~15:00", "15:10~15:50",
			"16:00~16:40", "16:50~17:30", "18:30~19:10", "19:20~20:00" };

	private SharedPreferences prefs;

	public CourseDataSource(Context context) {
		prefs = context.getSharedPreferences("course_table", Context.MODE_PRIVATE);
	}

	/**
	 * Row 2, column 3 gives "cell_2_3". saveCourse and toCourse reach the same keys from a flat
	 * index as i / 7 and i % 7.
	 */
	private static String cellKey(int row, int column) {
		return "cell_" + row + "_" + column;
	}

	/**
	 * The cell of lesson row (0 to 11) on day column (0 Monday to 6 Sunday), null when empty.
	 */
	public CourseEntry getCourse(int row, int column) {
		// An empty string stands for an empty cell, and setCourse writes "" for a null entry.
		String str = prefs.getString(cellKey(row, column), "");
		return "".equals(str) ? null : new CourseEntry(str);
	}

	public void setCourse(int row, int column, CourseEntry entry) {
		// commit writes to disk before it returns.
		prefs.edit().putString(cellKey(row, column), entry == null ? "" : entry.toString()).commit();
	}

	public String getTime(int index) {
		// The default is looked up first, so any index outside 0 to 11 throws
		// ArrayIndexOutOfBoundsException.
		return prefs.getString("time_" + index, DEFAULT_TIMES[index]);
	}

	public void setTime(int index, String time) {
		prefs.edit().putString("time_" + index, time).commit();
	}

	public String getCourseName() {
		return prefs.getString("course_name", "");
	}

	public int getCourseId() {
		return prefs.getInt("course_id", 0);
	}

	public void setCourseId(int id) {
		prefs.edit().putInt("course_id", id).commit();
	}

	/**
	 * Each course in the table once, as CourseEntry strings, for picking one in the cell editor.
	 */
	public ArrayList<String> getCourseList() {
		ArrayList<String> list = new ArrayList<String>();
		for (int row = 0; row < 12; row++) {
			for (int column = 0; column < 7; column++) {
				CourseEntry entry = getCourse(row, column);
				// Entries are compared by their JSON string, so the same name with a different
				// detail or id is listed twice.
				if (entry != null && !list.contains(entry.toString())) {
					list.add(entry.toString());
				}
			}
		}
		return list;
	}

	/**
	 * Makes the course the stored timetable: its cells, times, name and id replace the current ones.
	 */
	public void saveCourse(Course course) {
		SharedPreferences.Editor editor = prefs.edit();
		// Flat index i is row i / 7, column i % 7; for example, cell 15 is row 2, column 1.
		for (int i = 0; i < course.cells.length; i++) {
			editor.putString(cellKey(i / 7, i % 7), course.cells[i] == null ? "" : course.cells[i]);
		}
		for (int i = 0; i < course.times.length; i++) {
			// A null or empty time falls back to the default time for that row.
			boolean empty = course.times[i] == null || "".equals(course.times[i]);
			editor.putString("time_" + i, empty ? DEFAULT_TIMES[i] : course.times[i]);
		}
		editor.putString("course_name", course.name);
		editor.putInt("course_id", course.id);
		// All cells, times, the name and the id go in one commit.
		editor.commit();
	}

	/**
	 * The stored timetable as a Course, for submitting it.
	 */
	public Course toCourse() {
		Course course = new Course();
		course.id = getCourseId();
		course.name = getCourseName();
		for (int i = 0; i < course.cells.length; i++) {
			course.cells[i] = prefs.getString(cellKey(i / 7, i % 7), "");
		}
		for (int i = 0; i < course.times.length; i++) {
			course.times[i] = getTime(i);
		}
		return course;
	}
}
