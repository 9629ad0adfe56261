/*
 * Models a page with its picture, voice name and the Content regions on it. The regions are loaded
 * lazily from BookDatabase by bookId and pageId. contentAt maps a touch point into the regions'
 * coordinates and returns the region under it.
 */
package net.teltezo.reader.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class Page extends BaseModel {

	public String bookId;
	public String pageId;
	public String voice;
	public String picture;

	public List contents;
	
	public static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table ").append("Page")
		.append(" (").append("id").append(" integer primary key autoincrement,")
		.append("pageId").append(" text,")
		.append("bookId").append(" text,")
		.append("voice").append(" text,")
		.append("picture").append(" text)");
		return sql.toString();
	}
	
	public Page() {
		super("Page");
	}
	
	public Page(Cursor cursor) {
		super("Page");
		readFromCursor(cursor);		
	}
	
	/**
	 * x is scaled by ReaderSettings.scale and y by fitScale: with scale 2, a touch at px 100
	 * becomes x 200, which lies inside x1 150 to x2 250.
	 */
	public Content contentAt(float px, float py) {
		if(contents != null) {

			// scale the touch point into the coordinate space of the content rectangles
			float x = px * ReaderSettings.getInstance().scale;
			float y = py * ReaderSettings.getInstance().fitScale;
			
			Iterator i = contents.iterator();
			while(i.hasNext()) {
				Content c = (Content)i.next();
				// The bounds are strict, so a point exactly on an edge matches nothing. Where
				// regions overlap, the first one in list order wins.
				if(x > c.x1 && y > c.y1 && x < c.x2 && y < c.y2) {
					return c;
				}
			}
		}
		return null;
	}
	
	/**
	 * Queries only when contents is null or empty, so a loaded list is reused. A page with no
	 * regions is queried again on each call.
	 */
	public boolean loadContents(Context context) {
		if(contents == null || contents.size() == 0) {
			contents = BookDatabase.getInstance().queryContents(bookId,pageId);
		}
		return true;
	}
	
	public boolean readFromCursor(Cursor cursor) {
		
		bookId = getStringColumn(cursor, "bookId");
		pageId = getStringColumn(cursor, "pageId");
		picture = getStringColumn(cursor, "picture");
		voice = getStringColumn(cursor,"voice");
		
		return true;
	}	

	public boolean saveToDatabase(SQLiteDatabase dbConn) {
		ContentValues cv = new ContentValues();
		cv.put("bookId", bookId);
		cv.put("pageId", pageId);
		cv.put("picture", picture);
		cv.put("voice", voice);
		
		dbConn.insert("Page", null, cv);
		return true;
	}
	
	@Override
	public boolean parseJson(String jsonString) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonString);

		if(jsonObj.has("bookId")) {
			bookId = jsonObj.getString("bookId");
		}
		if(jsonObj.has("voice")) {
			voice = jsonObj.getString("voice");
		}
		if(jsonObj.has("picture")) {
			picture = jsonObj.getString("picture");
		}

		if(jsonObj.has("pageId")) {
			pageId = jsonObj.getString("pageId");
		}
		
		parseId(jsonObj);
		
		return true;
	}
}
