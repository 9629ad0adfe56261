/*
 * Handles a choice in ContentSelect's book picker, mapping the dialog's which index straight into
 * owner.books. When no book is current, or the chosen book differs from it, it opens that book's
 * database, makes its Book current, updates the name label and reloads the lessons. Picking the
 * current book again does nothing.
 */
package net.teltezo.reader.ui;

import android.content.DialogInterface;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.BookInfo;
import net.teltezo.reader.model.Book;

class ContentSelectClickListener implements DialogInterface.OnClickListener{	
	final ContentSelect owner;
	ContentSelectClickListener(ContentSelect owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(owner.reader.currentBook == null || !((BookInfo)owner.books.get(which)).bookId.equals(owner.reader.currentBook.bookId)){
			BookDatabase bdb = BookDatabase.open(owner,((BookInfo)owner.books.get(which)).bookId);
			Book book = bdb.queryBook();
			if(book == null){
				return;
			}
			owner.reader.currentBook = book;
			owner.bookNameView.setText(owner.reader.currentBook.name);			
			owner.refreshChapters(owner.reader.currentBook);
		}
	}	
}
