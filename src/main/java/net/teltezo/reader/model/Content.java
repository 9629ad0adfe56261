/*
 * Models one tappable region of a page: its rectangle x1,y1 to x2,y2 plus text, voice and picture
 * names. Rows are written and read with picture, voice and english passed through a DesCipher. The
 * cipher is keyed by ReaderSettings' session name, so reading a row back relies on the same
 * session name being in place as when it was saved. chinese and the ids are stored as given.
 */
package net.teltezo.reader.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.util.DesCipher;

public class Content extends BaseModel{
	
	public int x1, y1, x2, y2;
	public String english;
	public String bookId;
	public String chinese;
	public String pageId;
	public String voice;
	public String contentId;
	public String picture;
	
	public static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		sql.append("create table ").append("Content")
		.append(" (").append("id").append(" integer primary key autoincrement,")
		.append("pageId").append(" text,")
		.append("bookId").append(" text,")
		.append("contentId").append(" text,")
		.append("voice").append(" text,")
		.append("picture").append(" text,")
		.append("english").append(" text,")
		.append("chinese").append(" text,")
		.append("x1").append(" integer,")
		.append("y1").append(" integer,")
		.append("x2").append(" integer,")
		.append("y2").append(" integer)");
		
		return sql.toString();
	}
	
	public Content() {
		super("Content");
	}

	public Content(Cursor cursor) {
		super("Content");
		readFromCursor(cursor);		
	}
	
	/**
	 * Any exception is printed and the method still returns true. Fields assigned before the
	 * failure keep their new values, and the rest keep whatever they held before.
	 */
	public boolean readFromCursor(Cursor cursor) {

		try {
			// A new cipher is built on each call from the session name current at that moment.
			String secret = ReaderSettings.getInstance().getSessionName();
			DesCipher secure = new DesCipher(secret);
			
			contentId = getStringColumn(cursor, "contentId");
			pageId = getStringColumn(cursor, "pageId");
			bookId = getStringColumn(cursor, "bookId");
			x1 = getIntColumn(cursor, "x1");
			y1 = getIntColumn(cursor, "y1");
			x2 = getIntColumn(cursor, "x2");
			y2 = getIntColumn(cursor, "y2");
			
			picture = secure.decrypt(getStringColumn(cursor, "picture"));
			voice = secure.decrypt(getStringColumn(cursor, "voice"));
			english = secure.decrypt(getStringColumn(cursor, "english"));
			chinese = getStringColumn(cursor,"chinese");
		} catch(Exception e) {
			e.printStackTrace();
		}
		return true;
	}	

	/**
	 * Encrypts the three fields just before insert. An exception, from the cipher or elsewhere, is
	 * printed and returns false; the insert's own result is not examined.
	 */
	public boolean saveToDatabase(SQLiteDatabase dbConn) {
		try {
			String secret = ReaderSettings.getInstance().getSessionName();
			DesCipher secure = new DesCipher(secret);
			
			ContentValues cv = new ContentValues();
			cv.put("bookId", bookId);	
			cv.put("pageId", pageId);
			cv.put("picture", secure.encrypt(picture));
			cv.put("contentId", contentId);
			cv.put("voice", secure.encrypt(voice));
			cv.put("english", secure.encrypt(english));
			cv.put("chinese", chinese);
			cv.put("x1", x1);
			cv.put("y1", y1);
			cv.put("x2", x2);
			cv.put("y2", y2);
			
			dbConn.insert("Content", null, cv);
			
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
	
	@Override
	public boolean parseJson(String jsonString) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonString);

		if(jsonObj.has("contentId")) {
			contentId = jsonObj.getString("contentId");
		}
		if(jsonObj.has("x1")) {
			x1 = jsonObj.getInt("x1");
		}
		if(jsonObj.has("y1")) {
			y1 = jsonObj.getInt("y1");
		}
		if(jsonObj.has("x2")) {
			x2 = jsonObj.getInt("x2");
		}
		if(jsonObj.has("y2")) {
			y2 = jsonObj.getInt("y2");
		}
		if(jsonObj.has("english")) {
			english = jsonObj.getString("english");
		}
		if(jsonObj.has("chinese")) {
			chinese = jsonObj.getString("chinese");
		}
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
