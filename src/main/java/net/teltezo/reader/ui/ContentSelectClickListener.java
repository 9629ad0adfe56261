package net.teltezo.reader.ui;

import android.content.DialogInterface;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.BookInfo;

class ContentSelectClickListener implements DialogInterface.OnClickListener{	
	final ContentSelect owner;
	ContentSelectClickListener(ContentSelect owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!((BookInfo)owner.books.get(which)).bookId.equals(owner.reader.currentBook.bookId)){
			BookDatabase bdb = BookDatabase.open(owner,((BookInfo)owner.books.get(which)).bookId);
			owner.reader.currentBook = bdb.queryBook();
			owner.bookNameView.setText(owner.reader.currentBook.name);			
			owner.refreshChapters(owner.reader.currentBook);
		}
	}	
}
