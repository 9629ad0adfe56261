/*
 * Describes one book folder under the storage root. It holds fixed paths to the folder's index
 * file and database, plus the index file's first line, read once when the object is built.
 */
package net.teltezo.reader.data;

import java.io.BufferedReader;
import java.io.FileReader;

public class BookInfo {

	public BookInfo(String bookId) {
		this.bookId = bookId;	
		this.indexPath = "/sdcard/aidiunet/data/" + bookId + "/bh.con";
		this.databasePath = "/sdcard/aidiunet/data/" + bookId + "/flyer.db";
		this.readIndex(bookId);
	}
	
	public String bookId;
	public String indexPath;
	public String databasePath;
	public String content;
	
	
	/**
	 * On any failure, such as a missing index file, the stack trace is printed, content stays null
	 * and false is returned. The constructor ignores this result.
	 */
	private boolean readIndex(String bookId) {
		boolean result = false;
		
		try {
			FileReader reader = new FileReader(this.indexPath);
			BufferedReader bufferedReader = new BufferedReader(reader);
			this.content = bufferedReader.readLine();
			bufferedReader.close();
			reader.close();
			result = true;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
}
