/*
 * Opens a book's SQLite file, which sits in a per-book folder under a fixed storage root, and
 * turns its Book, Lesson, Page and Content rows into model objects through their cursor
 * constructors. One helper is kept in a static field. open closes the previous helper before
 * making the next one, and getInstance returns whatever open last stored, which may be null. Each
 * query opens a readable database and closes it before returning, and a query that finds no rows
 * returns null rather than an empty list. The static helpers build picture and voice paths from a
 * page id.
 */
package net.teltezo.reader.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.model.Page;

public class BookDatabase extends SQLiteOpenHelper {
	
	private String dbPath;
	/**
	 * Book whose rows queryBook, getLessons and getPages select.
	 */
	private String bookId;
	
	/**
	 * Helper made by the last open. It is null before the first open, after closeInstance, or when
	 * the last open found no file.
	 */
	private static BookDatabase instance = null;
	
	private BookDatabase(Context context, String bookId, String dbPath) {
		
		// Version 1 with no cursor factory. dbPath is a full path, so SQLiteOpenHelper opens the
		// file there and not in the app's own database folder.
		super(context, dbPath, null, 1);	
		this.dbPath = dbPath;
		this.bookId = bookId;
	}
	
	// The part of the page id between its first two underscores names the folder.
	public static String getImagePath(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		// Worked example: pageId "p_07_3" gives firstUnderscore 1, remainder "07_3" and
		// secondUnderscore 2, which is an index inside remainder. In the full id the folder ends
		// at 1 + 2 + 1 = 4, so folder is "07". With no underscore, indexOf gives -1 and remainder
		// is the whole id; the check below then returns null. pageId must not be null.
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		
		result = "/sdcard/aidiunet/data/" + page.bookId + "/" + folder + "/pic/" + page.picture;
		
		return result;
	}
	
	/**
	 * Uses the same folder rule as getImagePath, but ends in the book's voice directory with a
	 * trailing slash.
	 */
	public static String getVoiceDir(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		
		result = "/sdcard/aidiunet/data/" + page.bookId + "/" + folder + "/voice/";
		
		return result;
		
	}
	
	public static String getVoiceFile(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		// The audio name is the page id up to its second underscore: "p_07_3" becomes "p_07.mp3".
		// Every page whose id shares that prefix maps to the same file.
		String audioFileName = page.pageId.substring(0, firstUnderscore + secondUnderscore + 1) + ".mp3";
		
		result = "/sdcard/aidiunet/data/" + page.bookId + "/" + folder + "/voice/" + audioFileName;
		
		return result;		
	}
	
	/**
	 * The relative helpers return the same strings as their absolute counterparts, minus the
	 * storage root prefix.
	 */
	public static String getRelativeVoiceDir(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		
		result = page.bookId + "/" + folder + "/voice/";
		
		return result;
	}
	
	/**
	 * Relative form of getVoiceFile, so it uses the same shared .mp3 name for each id prefix.
	 */
	public static String getVoiceFilePath(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		String audioFileName = page.pageId.substring(0, firstUnderscore + secondUnderscore + 1) + ".mp3";
		
		result = page.bookId + "/" + folder + "/voice/" + audioFileName;
		
		return result;		
	}
	
	/**
	 * Relative form of getImagePath.
	 */
	public static String getRelativePicPath(Page page) {
		String result = null;
		int firstUnderscore = page.pageId.indexOf("_");
		String remainder = page.pageId.substring(firstUnderscore + 1);
		int secondUnderscore = remainder.indexOf("_");
		
		if( !(firstUnderscore > -1 && secondUnderscore > -1) ) {
			return null;
		}
		
		String folder = page.pageId.substring(firstUnderscore + 1, firstUnderscore + secondUnderscore + 1);
		
		result = page.bookId + "/" + folder + "/pic/" + page.picture;
		
		return result;
	}

	/**
	 * Opens nothing. Returns the helper from the last successful open, or null.
	 */
	public static BookDatabase getInstance() {
		
			
		
		return instance;
	}
	
	public static BookDatabase open(Context context, String bookId) {
		BookDatabase database = null;

		// Closing first means at most one helper is held, so opening another book drops the
		// previous book's helper.
		closeInstance();

		ReaderSettings.getInstance();
		String dbPath = "/sdcard/aidiunet/data/" + bookId + "/flyer.db";

		// When the file is missing, open returns null and instance stays null, since closeInstance
		// already cleared it. Callers must check the result before use.
		boolean checkExists = (new File(dbPath)).exists();

		if (checkExists) {


			instance = new BookDatabase(context, bookId, dbPath);

			database = instance;
		}

		return database;
	}
	
	/**
	 * Does nothing when no helper is held, and always returns true.
	 */
	public static boolean closeInstance() {
		
		if( instance != null ) {
			
			instance.close();
			instance = null;
		}	
		
		
		
		return true;
	}
	
	private List queryLessons(String bookId) {
		List result = null;
		Lesson lesson = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		
		database = this.getReadableDatabase();
		
		cursor = database.query("Lesson", null, "bookId=?", new String[] { String.valueOf(bookId) }, null, null, " pageId ASC");
		
		if( cursor != null ) {
			
			if( cursor.getCount() != 0 ) {
				result = new LinkedList();
				cursor.moveToFirst();
				while( !cursor.isAfterLast() ) {
					
					lesson = new Lesson(cursor);
					result.add(lesson);
					cursor.moveToNext();	
				}	
				
				cursor.close();	
			} else {
				cursor.close();
			}
			// The database is closed after every query. The next getReadableDatabase reopens it,
			// so no connection stays open between calls.
			database.close();
		}	
		else {
			database.close();
		}
		
		return result;
	}	
	
	public List queryPages(String bookId) {
		List result = null;
		Page page = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		
		database = this.getReadableDatabase();
		cursor = database.query("Page", null, "bookId=?", new String[] { String.valueOf(bookId) }, null, null, " id ASC");
		
		if( cursor != null ) {
			
			if( cursor.getCount() != 0 ) {
				result = new LinkedList();
				cursor.moveToFirst();
				while( !cursor.isAfterLast() ) {					
					page = new Page(cursor);
					result.add(page);
					cursor.moveToNext();	
				}				
				cursor.close();		
			} else {
				cursor.close();
			}
			database.close();
		}	
		else {
			database.close();
		}		
		
		return result;		
	}
	
	public List queryContents(String bookId, String pageId) {
		List result = null;
		Content content = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		
		database = this.getReadableDatabase();
		cursor = database.query("Content", null, "pageId=?", new String[] { String.valueOf(pageId) }, null, null, " contentId ASC");
		
		if( cursor != null ) {
			
			if( cursor.getCount() != 0 ) {
				result = new LinkedList();
				cursor.moveToFirst();
				while( !cursor.isAfterLast() ) {
					
					content = new Content(cursor);
					result.add(content);
					cursor.moveToNext();	
				}				
				cursor.close();		
			} else {
				cursor.close();
			}
			database.close();
		}
		else {
			database.close();
		}		
		
		return result;		
	}
	
	private Book currentBook;
	
	public Book queryBook() {
		
		Book book = null;
		Cursor cursor = null;
		SQLiteDatabase database = null;
		
		database = this.getReadableDatabase();
		// Filters on the helper's own book id, not a parameter, so it reads the book that open was
		// given.
		cursor = database.query("Book", null, "bookId=?", new String[] { String.valueOf(this.bookId) }, null, null, null);
		
		if( cursor != null ) {
			if( cursor.getCount() == 0 ) {
				cursor.close();
				database.close();
				return book;
			}				
			cursor.moveToFirst();
			if( !cursor.isAfterLast() ) {				
				// The row is also kept in currentBook. A later call that finds zero rows returns
				// null but leaves the field holding the earlier book.
				currentBook = new Book(cursor);
			}
			cursor.close();
			database.close();
			book = currentBook;
			
		} else {
			database.close();
		}
		
		return book;		
	}	

	
	public List getLessons() {		
		return this.queryLessons(this.bookId);		
	}
	
	public List getPages() {
		
		return this.queryPages(this.bookId);
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls this when the file's schema version is still 0. It creates the
		// four tables from each model's SQL.
		db.execSQL(Book.createTableSql());
		db.execSQL(Lesson.createTableSql());
		db.execSQL(Page.createTableSql());
		db.execSQL(Content.createTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
