/*
 * Imports a packaged book into the app database. The archive at the source path is unzipped under
 * the fixed data directory. A data file named after the book is then read line by line, each line
 * being one JSON record that the model class matching its table name saves. importBook drives
 * these steps in order and stops at the first failure; it opens the writable database in the
 * shared database field and closes it on every exit path, so importLine only works inside that
 * sequence.
 */
package net.teltezo.reader.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import org.json.JSONException;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.model.BaseModel;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.model.Page;

public class BookImporter {
	private Context context;
	private String sourcePath;
	private String bookName;
	private SQLiteDatabase database;
	private String dataDir;
	private FileReader reader;

	public BookImporter(String sourcePath, Context context) {
		String fileName = new File(sourcePath).getName();

		// extract book's name
		int dotIndex = fileName.indexOf("");
		this.bookName = fileName.substring(0, dotIndex);

		dataDir = "/sdcard/aidiunet/data/";
		this.sourcePath = sourcePath;
		this.context = context;
	}

	/**
	 * Parses each line twice: first into a bare BaseModel only to read tableName, then into the
	 * concrete model that saves itself. Invalid JSON in the first pass returns false. An unknown
	 * table name, or a failure in the second parse, is skipped and still returns true, and
	 * importLines ignores the result either way.
	 */
	private boolean importLine(String line) {
		BaseModel model = new BaseModel(null);
		try {
			model.parseJson(line);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}

		if (model.tableName.equals("Content")) {
			Content c = new Content();
			try {
				c.parseJson(line);
				c.saveToDatabase(this.database);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (model.tableName.equals("Page")) {
			Page p = new Page();
			try {
				p.parseJson(line);
				p.saveToDatabase(this.database);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (model.tableName.equals("Lesson")) {
			Lesson l = new Lesson();
			try {
				l.parseJson(line);
				l.saveToDatabase(this.database);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (model.tableName.equals("Book")) {
			Book b = new Book();
			try {
				b.parseJson(line);
				b.saveToDatabase(this.database);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return true;
	}

	private boolean extractArchive() {
		boolean res = true;
		// Unzips into a subdirectory of the data directory named after the book; any exception,
		// including ones rethrown unchecked by ZipUtils, becomes false.
		String unzipDir = "/sdcard/aidiunet/data/" + "/" + this.bookName + "/";
		try {
			ZipUtils.unzip(sourcePath, unzipDir);
		} catch (Exception e) {
			res = false;
			e.printStackTrace();
		}
		return res;
	}

	private boolean importLines() {
		boolean res = true;
		try {
			String dataFileName = this.dataDir + this.bookName + "";
			this.reader = new FileReader(dataFileName);
			BufferedReader br = new BufferedReader(this.reader);
			String s = br.readLine();
			while (s != null) {
				this.importLine(s);
				s = br.readLine();
			}
			this.reader.close();
			// The data file is deleted only after every line was read without an exception; a
			// failure leaves it in place and returns false.
			File bookFile = new File(dataFileName);
			bookFile.delete();
		} catch (Exception ex) {
			res = false;
			ex.printStackTrace();
		}
		return res;
	}

	/**
	 * Fails only when the source file is missing. mkdir creates just the last path component, so
	 * the data directory's parent must already exist.
	 */
	private boolean checkSource() {
		boolean res = true;
		File file = new File(this.sourcePath);
		if (!file.exists()) {
			res = false;
		}else{
			File data_dir = new File(this.dataDir);
			if (!data_dir.exists()) {
				data_dir.mkdir();
			}
		}
		return res;
	}

	/**
	 * The database must be open before checkSource runs because every failure branch closes it.
	 */
	public boolean importBook() {
		this.database = BookDatabase.getInstance().getWritableDatabase();
		if (!this.checkSource()) {
			this.database.close();
			return false;
		}

		if (!this.extractArchive()) {
			this.database.close();
			return false;
		}

		if (!this.importLines()) {
			this.database.close();
			return false;
		}

		this.database.close();
		return true;
	}
}
