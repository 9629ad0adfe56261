/*
 * Builds a BookInfo for each subdirectory of the storage root, in the unsorted order listFiles
 * returns. Returns null when the root is absent.
 */
package net.teltezo.reader.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookLister {
	
	private List books;	
	
	public BookLister() {		
	}
	
	public List listBooks() {
		List result = null;
		
		// The old list is cleared rather than just replaced, so a list returned by an earlier call
		// is emptied too.
		if( this.books != null ) {
			books.clear();
			this.books = null;
		}
		
		if( (new File("/sdcard/aidiunet/data/")).exists() ) {			
			File rootDirectory = new File("/sdcard/aidiunet/data/");
			
			File[] list = rootDirectory.listFiles();
			
			books = new ArrayList();			
			
			for(File file: list) {
				if (file.isDirectory()) {
					String bookId = file.getName();
					if(".".equals(bookId) || "..".equals(bookId)) {
						continue;
					}					
					
					BookInfo info = new BookInfo(bookId);					
					books.add(info);					
				}
			}
			
			result = this.books;
		}	
		
		return result;
	}

}
