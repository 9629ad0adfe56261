/*
 * Base for models that keep a table name and read cursors through CursorReader. Subclasses
 * override parseJson and call parseId, which overwrites tableName with a JSON "id" when one is
 * present.
 */
package net.teltezo.reader.model;

import net.teltezo.reader.data.CursorReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel extends CursorReader {

	public String tableName;
	
	public BaseModel(String tableName) {
		this.tableName = tableName;
	}
	
	protected void parseId(JSONObject jsonObj) throws JSONException{
		if(jsonObj.has("id")) {
			this.tableName = jsonObj.getString("id");
		}
	}
	
	public boolean parseJson(String jsonString) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonString);
		
		parseId(jsonObj);
		
		return true;
	}
}
