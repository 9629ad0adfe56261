/*
 * Holds one book's record plus its loaded pages and lessons, and tracks a reading position across
 * them. selectPage, selectPageById and the next/previous page and lesson methods all move the
 * shared pair currentPage and pageIndex, keeping pageIndex as currentPage's position in pages.
 * Lesson navigation compares pageId strings, so lessons must be ordered by pageId in string order
 * to match the page order.
 */
package net.teltezo.reader.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

import net.teltezo.reader.data.BookDatabase;

import org.json.JSONException;
import org.json.JSONObject;

public class Book extends BaseModel {
	
	public String name;

	public String activated;
	public String serialNum;
	 

	public int level;
	public String bookId;
	
	public Page currentPage;
	/**
	 * Position of currentPage in pages; the lesson scans start from it, so it must stay in step
	 * with currentPage.
	 */
	private int pageIndex = 0;
	
	public List pages;
	public List lessons;
	
	public static String createTableSql() {
		StringBuffer sql = new StringBuffer();
		// The column is spelled "activited" here, in readFromCursor and in saveToDatabase; all
		// three must keep the same name.
		sql.append("create table ").append("Book")
		.append(" (").append("id").append(" integer primary key autoincrement,")
		.append("bookId").append(" text,")
		.append("activited").append(" text,")
		.append("level").append(" integer,")
		.append("name").append(" text)");
		
		return sql.toString();
	}

	public Book() {
		super("Book");
	}
	
	public Book(Cursor cursor) {
		super("Book");
		readFromCursor(cursor);		
	}
	
	public boolean prepare(Context context) {
		return true;
	}
	
	/**
	 * Returns null, without moving, when pages is unloaded or index is at or past the end; index
	 * must be non-negative.
	 */
	public Page selectPage(int index) {
		if(pages ==null || index >= pages.size()) {
			return null;
		}
		pageIndex = index;
		currentPage = (Page)pages.get(index);
		
		return currentPage;
	}
	
	/**
	 * Both lists come from the BookDatabase singleton; context is not passed on.
	 */
	public boolean loadData(Context context) {
		lessons = BookDatabase.getInstance().getLessons();
		pages = BookDatabase.getInstance().getPages();

		return true;
	}
	
	public boolean readFromCursor(Cursor cursor) {
		name = getStringColumn(cursor,"name");
		level = getIntColumn(cursor,"level");
		bookId = getStringColumn(cursor,"bookId");
		activated = getStringColumn(cursor,"activited");
		serialNum = getStringColumn(cursor,"serialnum");

		return true;
	}

	public boolean saveToDatabase(SQLiteDatabase dbConn) {
		ContentValues cv = new ContentValues();
		cv.put("bookId", bookId);
		cv.put("level", level);
		cv.put("name", name);
		cv.put("activited", activated);
		
		dbConn.insert("Book", null, cv);
		
		return true;
	}
	
	@Override
	public boolean parseJson(String jsonString) throws JSONException{
		JSONObject jsonObj = new JSONObject(jsonString);
		
		if(jsonObj.has("bookId")) {
			bookId = jsonObj.getString("bookId");
		}
		if(jsonObj.has("level")) {
			level = jsonObj.getInt("level");
		}
		if(jsonObj.has("name")) {
			name = jsonObj.getString("name");
		}
		
		parseId(jsonObj);
		
		return true;
	}
	
	/**
	 * At the end nothing moves: with 3 pages and pageIndex 2, the increment to 3 is undone and
	 * null is returned, so currentPage stays the same.
	 */
	public Page nextPage() {
		if(pages == null || pages.size() == 0) {
			return null;
		} else {
			pageIndex++;
			if(pageIndex >= pages.size()) {
				pageIndex--;
			} else {
				currentPage = (Page)pages.get(pageIndex);
				return (Page)pages.get(pageIndex);
			}
		}
		return null;
	}
	
	/**
	 * Picks the first page whose pageId equals the argument and moves the position there. A miss
	 * returns null and leaves pageIndex and currentPage as they were.
	 */
	public Page selectPageById(String pageId) {
		
		if(pageId == null || pages == null) {
			return null;
		} else {
			for(int i=0; i<pages.size(); i++) {
				if(pageId.equals(((Page)pages.get(i)).pageId)) {
					pageIndex = i;
					currentPage = (Page)pages.get(pageIndex);
					return  currentPage;
				}
			}
		}
		
		return null;
	}
	
	public Page previousLesson() {
		if(pages == null || pages.size() == 0 || lessons == null || lessons.size() == 0) {
			return null;
		} else {
			
			int i=0;
			int compareResult = 1;
			// Stops at the first lesson whose start pageId is not less than the current pageId.
			// With lesson starts "p03", "p07", "p12" and current "p09", the loop breaks at i 2
			// with a negative result. That selects lessons[0], "p03". currentPage must be non-null
			// here.
			for(i=0; i<lessons.size(); i++) {
				Lesson lesson = (Lesson)lessons.get(i);
				compareResult = currentPage.pageId.compareTo(lesson.pageId);
				
				if(compareResult > 0) {
					continue;
				} else {
					break;
				}
			}
			
			String lessonPageId;
			
			if(compareResult == 0) {// current page starts lesson i: go to the lesson before it
				if(i == 0) {
					return null;
				}
				lessonPageId = ((Lesson)lessons.get(i-1)).pageId;
			} else { // current page lies inside lesson i-1 (the last one when i is past the end): go to the lesson before it
				if(i < 2) {
					return null;
				}
				lessonPageId = ((Lesson)lessons.get(i-2)).pageId;
			}
			
			if(lessonPageId == null) {
				return null;
			}
			
			// Searches backward from the current index. If the start page is not found, the scan
			// stops at index 0, and the first page is returned.
			while(pageIndex > 0) {
				if(lessonPageId.equals(((Page)pages.get(pageIndex)).pageId)) {
					break;
				}
				pageIndex -= 1;
			}
			
			currentPage = (Page)pages.get(pageIndex);
			
			return currentPage;
		}
	}
	
	/**
	 * At the first page nothing moves: pageIndex goes from 0 to -1, is put back to 0, and null is
	 * returned.
	 */
	public Page previousPage() {
		if(pages == null || pages.size() == 0) {
			return null;
		} else {
			pageIndex--;
			if(pageIndex < 0) {
				pageIndex++;
			} else {
				currentPage = (Page)pages.get(pageIndex);
				return (Page)pages.get(pageIndex);
			}
		}
		return null;
	}
	
	public Page nextLesson() {
		if(pages == null || pages.size() == 0 || lessons == null || lessons.size() == 0) {
			return null;
		} else {
			String lessonPageId = null;
			Iterator i = lessons.iterator();
			while(i.hasNext()){
				Lesson lesson = (Lesson)i.next();
				// Takes the first lesson starting strictly after the current pageId. From "p09"
				// with starts "p03", "p07", "p12" that is "p12"; from "p12" none qualifies and
				// null is returned.
				if(currentPage.pageId.compareTo(lesson.pageId)<0) {
					lessonPageId = lesson.pageId;
					break;
				}
			}
			if(lessonPageId == null) {
				return null;
			}
			int startIndex = pageIndex;
			while(pageIndex < pages.size()) {
				if(lessonPageId.equals(((Page)pages.get(pageIndex)).pageId)) {
					break;
				}
				pageIndex += 1;
			}
			
			// The start page was not found after the current index; pageIndex goes back to where
			// it was, with currentPage.
			if(pageIndex >= pages.size()) {
				pageIndex = startIndex;
				return null;
			} 
			
			currentPage = (Page)pages.get(pageIndex);
			return currentPage;
		}
	}
}
