/*
 * Process-wide singleton holding the reader's display scale, screen size, play and hint flags, and
 * current book. init builds it once from the screen size, and getInstance returns null until then.
 * restore and save carry the current book id and page id through a private SharedPreferences file.
 * restore also reopens that book's database.
 */
package net.teltezo.reader.data;

import android.content.Context;
import android.content.SharedPreferences;
import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.constant.DisplayConfig;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Page;

public class ReaderSettings {
	
	public boolean rotated = true;
	
	private String sessionName;
	
	public float scale = 1.0f;
	
	public float fitScale = 1.0f;
	
	public static int defaultScale = 1;
	
	public AudioController audioController;
	
	public boolean flipped = false;
	
	public boolean locked = false;
	
	public boolean autoPlay;
	
	public boolean showHints;
	
	public int screenWidth;
	public int screenHeight;
	
	private SharedPreferences prefs;
	
	private static ReaderSettings instance = null;
	
	public Book currentBook;
	
	private ReaderSettings() {
		this.autoPlay = true;
		this.showHints = true;
	}
	
	private ReaderSettings(int width, int height) {
		this();
		this.screenWidth = width;
		this.screenHeight = height;
		
		// Float division: with a design height of 1280 and a width of 800, scale is 1.6. A width
		// of 0 gives Infinity rather than an exception. fitScale keeps this starting value.
		this.scale = (float)DisplayConfig.designHeight / (float)this.screenWidth;			
		this.fitScale = this.scale;
	}
	
	public static synchronized ReaderSettings getInstance() {
		return instance;
	}	
	
	/**
	 * Only the first call sets the size. Later calls return the same object and ignore their
	 * arguments.
	 */
	public static synchronized ReaderSettings init(int width, int height) {
		if( instance == null ) {
			instance = new ReaderSettings(width, height);
		}		
		return instance;
	}	
	
	/**
	 * Returns false when no book was saved or the saved book has no record. The restored page
	 * carries only its id and book id.
	 */
	public boolean restore(Context context) {
		boolean result = false;
		
		this.prefs = context.getSharedPreferences("Note.sample.roiding.com", android.content.Context.MODE_PRIVATE);
		
		String bookId = this.prefs.getString("book_id", null);
		this.prefs.getString("book_name", null);
		if( bookId != null ) {
			// Opening the book replaces BookDatabase's shared helper with this book's helper.
			currentBook = BookDatabase.open(context, bookId).queryBook();
			if( currentBook == null ) {
				return result;
			}
			
			String pageId = this.prefs.getString("page_id", null);
			
			// A page object is created even when no page id was saved; its ids then stay unset.
			currentBook.currentPage = new Page();
			
			if( pageId != null ) {
				currentBook.currentPage.pageId = pageId;
				currentBook.currentPage.bookId = currentBook.bookId;
			}
			
			result = true;
		}
		
		return result;
	}
	
	public String getSessionName() {
		
		if( this.sessionName == null ) {
			sessionName = "testread_demo_reader";
		}
		
		return sessionName;
	}
	
	public boolean save(Context context) {
		boolean result = true;
		
		this.prefs = context.getSharedPreferences("Note.sample.roiding.com", android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = this.prefs.edit();
		
		if( this.currentBook != null ) {
			editor.putString("book_id", this.currentBook.bookId);
			editor.putString("book_name", this.currentBook.name);
		}
		
		// With no current page, page_id is written as "1". With no current book, book_id and
		// book_name keep their earlier stored values.
		if( this.currentBook != null && this.currentBook.currentPage != null ) {
			editor.putString("page_id", this.currentBook.currentPage.pageId);
		} else {
			editor.putString("page_id", "1");
		}
		
		// commit writes synchronously. Its result is not checked, so save always returns true.
		editor.commit();
		
	    return result;
	}
	
}
