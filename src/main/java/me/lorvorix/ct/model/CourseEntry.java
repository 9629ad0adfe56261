package me.lorvorix.ct.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lesson cell: the course name, its detail (the teacher) and the id of the course it came
 * from, 0 for one typed by the user. toString and the String constructor round-trip.
 */
public class CourseEntry {
	public String name = "";
	public String detail = "";
	public int id = 0;

	public CourseEntry(String name, String detail) {
		this.name = name;
		this.detail = detail;
	}

	/**
	 * Reads the form that toString writes; a string that is not in that form gives an empty entry.
	 */
	public CourseEntry(String str) {
		try {
			JSONObject obj = new JSONObject(str);
			name = obj.optString("name");
			detail = obj.optString("detail");
			// Missing keys give "" and 0, so partial JSON still yields an entry.
			id = obj.optInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("name", name);
			obj.put("detail", detail);
			// These keys must match the ones the String constructor reads; CourseDataSource stores
			// and compares this string.
			obj.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
