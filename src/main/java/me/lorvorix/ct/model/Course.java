package me.lorvorix.ct.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.message.base.BaseRequest;

/**
 * One shared timetable, sent and received as a code-69 message: its id, name and detail, the four
 * request fields (province, city, grade and term when it is submitted or searched for, sent under
 * the keys token, timestamp, signature and nonce), the 12 x 7 cells as CourseEntry strings ("" for
 * an empty one) and the 12 lesson times "start~end".
 */
public class Course extends BaseRequest {
	public int id;
	public String name = "";
	public String detail = "";
	public String province = "";
	public String city = "";
	public String grade = "";
	public String term = "";
	/**
	 * Cells are stored flat by row: cell i is row i / 7, day i % 7. There are 84 cells and 12
	 * times, matching CourseDataSource.
	 */
	public String[] cells = new String[12 * 7];
	public String[] times = new String[12];

	public Course() {
		super("CourseTable", 69);
	}

	public Course(String jsonStr) {
		this();
		parseJson(jsonStr);
	}

	public String getName() {
		return name;
	}

	public String getDetail() {
		return detail;
	}

	@Override
	public String toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("name", name);
			obj.put("detail", detail);
			obj.put("token", province);
			obj.put("timestamp", city);
			obj.put("signature", grade);
			obj.put("nonce", term);
			JSONArray cellArray = new JSONArray();
			for (String cell : cells) {
				// Null cells and times are sent as "", so both arrays keep their full length.
				cellArray.put(cell == null ? "" : cell);
			}
			obj.put("cells", cellArray);
			JSONArray timeArray = new JSONArray();
			for (String time : times) {
				timeArray.put(time == null ? "" : time);
			}
			obj.put("times", timeArray);
			// The base request's own fields are added to the same object after these.
			super.writeFields(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Returns false when the JSON is malformed or holds no timetable (no name), as a reply to an
	 * unknown id does.
	 */
	@Override
	public boolean parseJson(String jsonstr) {
		try {
			JSONObject obj = new JSONObject(jsonstr);
			super.readFields(obj);
			// getString throws when "name" is missing, and that is what makes the result false;
			// every other key is optional.
			name = obj.getString("name");
			id = obj.optInt("id");
			detail = obj.optString("detail");
			province = obj.optString("token");
			city = obj.optString("timestamp");
			grade = obj.optString("signature");
			term = obj.optString("nonce");
			JSONArray cellArray = obj.optJSONArray("cells");
			// Past the end of a shorter array, optString gives ""; elements beyond the length of
			// cells are ignored.
			for (int i = 0; cellArray != null && i < cells.length; i++) {
				cells[i] = cellArray.optString(i);
			}
			JSONArray timeArray = obj.optJSONArray("times");
			for (int i = 0; timeArray != null && i < times.length; i++) {
				times[i] = timeArray.optString(i);
			}
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
