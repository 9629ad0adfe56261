/*
 * Models a lesson entry that marks where a lesson starts through pageId, with a name, picture and
 * page number. Book's lesson navigation relies on each lesson's pageId matching some Page's
 * pageId.
 */
package net.teltezo.reader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class Lesson extends BaseModel {
	
	public String bookId;
	public String pageId;
	public String name;
	public String picture;
	public String pageNumber;
	

	public static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		// The column names here must match those read in readFromCursor and written in
		// saveToDatabase; pageNumber is stored as text.
		sql.append("create table Lesson (id integer primary key autoincrement,bookId text,pageId text,pageNumber text,picture text,name text)");
		
		return sql.toString();
	}
	
	public Lesson() {
		super("Lesson");
	}
	
	public Lesson(Cursor cursor) {
		super("Lesson");
		readFromCursor(cursor);		
	}
	
	public boolean readFromCursor(Cursor cursor) {
		name = getStringColumn(cursor,"name");
		pageId = getStringColumn(cursor, "pageId");
		bookId = getStringColumn(cursor, "bookId");
		picture = getStringColumn(cursor,"picture");
		pageNumber = getStringColumn(cursor, "pageNumber");
		return true;
	}	

	public boolean saveToDatabase(SQLiteDatabase dbConn) {
		ContentValues cv = new ContentValues();
		cv.put("bookId", bookId);
		cv.put("pageId", pageId);
		cv.put("picture", picture);
		cv.put("name", name);
		cv.put("pageNumber", pageNumber);

		dbConn.insert("Lesson", null, cv);
		
		return true;
	}
	
	@Override
	public boolean parseJson(String jsonString) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonString);

		if(jsonObj.has("bookId")) {
			bookId = jsonObj.getString("bookId");
		}
		if(jsonObj.has("name")) {
			name = jsonObj.getString("name");
		}
		
		if(jsonObj.has("picture")) {
			picture = jsonObj.getString("picture");
		}

		if(jsonObj.has("pageId")) {
			pageId = jsonObj.getString("pageId");
		}
		if(jsonObj.has("pageNumber")) {
			pageNumber = jsonObj.getString("pageNumber");
		}
		
		parseId(jsonObj);
		
		return true;
	}
}
