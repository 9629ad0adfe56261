/*
 * Decodes a search reply whose resultlist value is read as a string and parsed again as a JSON
 * array. Each element string becomes a Course in courses, and then the base class reads the shared
 * header fields. toJson yields an empty string, so only decoding is done here.
 */
package app.course;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.message.base.BaseRequest;
import me.lorvorix.ct.model.Course;

public class CourseSearchResult extends BaseRequest {
	public LinkedList courses;
	public CourseSearchResult(){
		super("CourseTableSearchResult",66);
		
	}
	@Override
	public String toJson(){
		return "";
	}
	@Override
	public boolean parseJson(String jsonstr){
		boolean ret = false;
		try {
			JSONObject obj = new JSONObject(jsonstr);
			String clist = obj.getString("resultlist");
			JSONArray cjas = new JSONArray(clist);
			int sz = cjas.length();
			// The list is reused across calls. If a later element fails to read, the elements
			// added so far stay in the list and false is returned.
			if(courses == null){
				courses = new LinkedList<Course>();
			}else{
				courses.clear();
			}
			for (int i = 0; i < sz; i++) {
				Course csc = new Course(cjas.getString(i));
				courses.add(csc);
			}
			super.readFields(obj);
			ret = true;
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		};
		return ret;
	}
	
}
