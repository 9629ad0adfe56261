/*
 * Carries a course submission outcome under RESULT, courseid and RESULT_STR plus the shared header
 * keys, and converts it both ways with JSON. parseJson builds an object and hands it to fromJson.
 * toJson writes the three keys and then the base header keys.
 */
package app.course;

import org.json.JSONException;
import org.json.JSONObject;

import app.message.base.BaseRequest;

public class CourseSubmitAck extends BaseRequest {
	public int submitResult = 1;
	public int courseId = 0;
	public String submitResultStr;
	
	
	public CourseSubmitAck(){
		super("CourseTableSubmitAck",68);
	}
	
	private boolean fromJson(JSONObject obj){
		boolean ret = false;
		try {
			submitResult = obj.getInt("RESULT");
			courseId = obj.getInt("courseid");
			submitResultStr = obj.getString("RESULT_STR");
			// readFields catches its own errors, so success here depends only on the three keys
			// read above.
			ret = true;
			super.readFields(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	@Override
	public String toJson(){
		
		String ret = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("RESULT", submitResult);
			obj.put("courseid", courseId);
			obj.put("RESULT_STR", submitResultStr);
			super.writeFields(obj);
			ret =  obj.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	@Override
	public boolean parseJson(String jsonstr){	
		boolean ret = false;
		try {
			JSONObject obj = new JSONObject(jsonstr);
			ret = fromJson(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		return ret;
	}
}
