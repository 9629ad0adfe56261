/*
 * Lets the user pick a book and one of its lessons, then stores that lesson's page as the current
 * page and returns RESULT_OK. onCreate binds the views and calls loadCurrentBook, which lists the
 * books, resolves ReaderSettings.currentBook and fills the lesson list through refreshChapters. A
 * tap on the book spinner opens a picker dialog. Its ContentSelectClickListener reads the
 * package-visible books, reader and bookNameView fields and calls refreshChapters back. A lesson
 * tap saves the settings and finishes the activity.
 */
package net.teltezo.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import me.lorvorix.download.DownloadTracker;
import me.lorvorix.ct.R;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.BookInfo;
import net.teltezo.reader.data.BookLister;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.ui.adapter.LessonListAdapter;

public class ContentSelect
extends Activity
implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener
{
	private RelativeLayout bookSpinner;
	TextView bookNameView;
	private ListView bookList;	
	private LessonListAdapter chapterAdapter;
	private TextView titleView;
	
	/**
	 * Raw list of BookInfo entries from BookLister. It is package-visible because
	 * ContentSelectClickListener indexes it by dialog position, so the picker's item order must
	 * match this list's order.
	 */
	List books;
	/**
	 * Lessons now shown in the list. onItemClick indexes this list by row position, so it must
	 * stay in step with the adapter's data.
	 */
	private List chapters;
	/**
	 * Shared settings object, set in loadCurrentBook. onItemClick and the dialog listener
	 * dereference it, so loadCurrentBook must run before either of them fires.
	 */
	ReaderSettings reader;
	/**
	 * Must run before loadCurrentBook, which writes bookNameView and sets the adapter on bookList.
	 */
	private void initViews(){	
		titleView = (TextView)findViewById(R.id.titleView);	
		bookNameView = (TextView)findViewById(R.id.bookNameView);				
		bookList = (ListView)findViewById(R.id.booklist);
		bookList.setOnItemClickListener(this);		
		bookSpinner = (RelativeLayout)this.findViewById(R.id.spinner_book);		
		bookSpinner.setOnClickListener(this);
	}	
	/**
	 * Takes the lessons from BookDatabase.getInstance(); the book argument is not read here. The
	 * first call builds the adapter and attaches it to the list. Later calls swap the adapter's
	 * data and notify the list so it redraws.
	 */
	final void refreshChapters(Book book) {
		BookDatabase bdb = BookDatabase.getInstance();
		chapters = bdb.getLessons();	
		if(chapterAdapter == null){
			chapterAdapter = new LessonListAdapter(this, chapters);	
			bookList.setAdapter(chapterAdapter);
		}else{
			chapterAdapter.setLessons(chapters);
			chapterAdapter.notifyDataSetChanged();
		}
	}	
	/**
	 * Searches for the current book by bookId. The loop leaves index equal to books.size() when
	 * nothing matches, so the name is set only on a match. For example, three books with a match
	 * at the second entry give index 1.
	 */
	private void loadCurrentBook(){
		reader = ReaderSettings.getInstance();				
		BookLister lister = new BookLister();
		books = lister.listBooks();		
		if (books != null && books.size() > 0) {
			if (reader.currentBook != null) {
				int index = 0;
				for (Object object : books) {
					BookInfo bookInfo = (BookInfo) object;
					if (reader.currentBook.bookId.equals(bookInfo.bookId)) {
						break;
					}
					index++;
				}
				// 当前书存在已经转换后的数据库中
				if (index < books.size()) {
					bookNameView.setText(reader.currentBook.name);
				}
			}
			// 未初始化当前的书
			else {
				// With no current book, the first listed book's database is opened and its Book
				// becomes current. An early return on a null database or a null Book leaves the
				// lesson list unfilled.
				BookDatabase bdb = BookDatabase.open(this,((BookInfo) books.get(0)).bookId);	
				if(bdb == null){
					Toast.makeText(this, "", Toast.LENGTH_LONG).show();
					return;
				}
				reader.currentBook = bdb.queryBook();				
				if(reader.currentBook == null){
					return;
				}
				bookNameView.setText(reader.currentBook.name);				
			}								
			refreshChapters(reader.currentBook);		
		}		
	}
	
	/**
	 * Dialog items come from each BookInfo's content field in list order, so the dialog's which
	 * index maps straight back into books. A null or empty list shows a toast instead of the
	 * dialog.
	 */
	private void showBookPicker(){	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		if(books == null){
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}
		int size = books.size();
		if(size == 0){
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			return;
		}		
		String[] bookNames = new String[size];
		int i = 0;
		for(Object book : books){
			BookInfo info = (BookInfo)book;
			bookNames[i++] = info.content;
		}		
		builder.setItems(bookNames, new ContentSelectClickListener(this));
		builder.show();		 
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.spinner_book:
			showBookPicker();
			break;
		}		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);            
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,             
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.paper_select);
		initViews();
		loadCurrentBook();		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Picking a lesson needs a current book. Rows 3 through 39 are chosen only when
		// tracker.isDownloaded(position) is true. A tracker count other than 30 only adds a toast.
		if(reader.currentBook == null){
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		}
		else if(view.getId() != R.id.booklist){
			if(position >=3 && position < 40){
			    DownloadTracker tracker = DownloadTracker.getInstance(this);
			    if(30 != tracker.count()){
			    	Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			    }				            
				if(!tracker.isDownloaded(position)){
					return;
				}
			}				
			// A fresh Page that carries only the lesson's pageId replaces the current page. The
			// settings are saved before RESULT_OK is set, so the caller sees the new position.
			reader.currentBook.currentPage = new Page();
			Lesson lesson = (Lesson)chapters.get(position);				
			reader.currentBook.currentPage.pageId = lesson.pageId;
			
			reader.save(this);
			this.setResult(RESULT_OK, null);	
			finish();
		}
	}
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Opens the database of the book at this position and, if it yields a Book, reloads the
		// lesson list without changing reader.currentBook.
		BookInfo bookInfo = (BookInfo)books.get(position);		
		BookDatabase bdb = BookDatabase.open(this,bookInfo.bookId);
		Book book = bdb.queryBook();
		if(book != null){			
			refreshChapters(book);
		}
	}
	@Override
	public void onNothingSelected(AdapterView parent) {		
	}	
}
