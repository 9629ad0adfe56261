package me.lorvorix.ct.data;

import me.lorvorix.ct.model.CourseEntry;

/**
 * The texts of the 13 x 8 grid: row 0 holds the weekday heads, column 0 the lesson number (upper)
 * and its time (lower), and every other cell the course name (upper) and teacher (lower).
 */
public class CourseTableGrid {
	private static final String[] WEEKDAYS = { "", "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private CourseDataSource dataSource;

	/**
	 * The flag is taken as the adapter passes it; the texts do not depend on it.
	 */
	public CourseTableGrid(CourseDataSource dataSource, boolean editMode) {
		this.dataSource = dataSource;
	}

	/**
	 * x is the column (a day, or 0 for the lesson column) and y is the row (0 is the head row).
	 * Grid cells are shifted by one against the stored table, so (3, 2) reads row 1, column 2.
	 */
	public String getUpperText(int x, int y) {
		if (y == 0) {
			return WEEKDAYS[x];
		}
		if (x == 0) {
			return String.valueOf(y);
		}
		CourseEntry entry = dataSource.getCourse(y - 1, x - 1);
		return entry == null ? "" : entry.name;
	}

	public String getLowerText(int x, int y) {
		if (y == 0) {
			return "";
		}
		if (x == 0) {
			return dataSource.getTime(y - 1);
		}
		CourseEntry entry = dataSource.getCourse(y - 1, x - 1);
		return entry == null ? "" : entry.detail;
	}
}
