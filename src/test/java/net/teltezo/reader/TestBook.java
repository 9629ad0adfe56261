package net.teltezo.reader;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.model.Page;

import org.robolectric.shadows.ShadowEnvironment;

/** A two-lesson book on this machine's /sdcard, made through BookDatabase and the models. */
final class TestBook {
	static final String ID = "reader_test_book";
	static final String DIR = "/sdcard/aidiunet/data/" + ID + "/";
	static final String VOICE = DIR + "u1/voice/s1.mp3";
	static final String CHS_VOICE = DIR + "u1/voice/chs_s1.mp3";
	/** The first page's image: taller than twice the screen width. */
	static final int IMAGE_W = 20, IMAGE_H = 700;

	/** The process-wide reader state as a fresh start has it, on a device with a mounted card. */
	static void freshStart() throws Exception {
		// Close the open database before the book's files are made or removed, so the next open
		// reads them anew.
		BookDatabase.closeInstance();
		// Clearing the private static field makes the next use start from no settings; renaming
		// that field makes this throw NoSuchFieldException.
		Field instance = ReaderSettings.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Pages p_u1_1, p_u1_2 (lesson one) and p_u2_1 (lesson two); one sentence on p_u1_1. */
	static void make(Context context) throws Exception {
		// Folders come first: createNewFile throws IOException when the parent folder is missing.
		new File(DIR + "u1/voice").mkdirs();
		new File(DIR + "u1/pic").mkdirs();
		new File(DIR + "flyer.db").createNewFile();
		new File(VOICE).createNewFile();
		new File(CHS_VOICE).createNewFile();
		writeEncoded(DIR + "u1/pic/p_u1_1.png", png(IMAGE_W, IMAGE_H));
		// With a screen width of 320, the 700-pixel image is taller than 2 × 320 = 640.
		ReaderSettings.init(320, 470);
		SQLiteDatabase db = BookDatabase.open(context, ID).getWritableDatabase();
		Book book = new Book();
		book.bookId = ID;
		book.name = "Test Book";
		book.saveToDatabase(db);
		lesson(db, "p_u1_1", "Lesson One", "1");
		// Lesson two starts on page 3, which is p_u2_1, the third page saved below.
		lesson(db, "p_u2_1", "Lesson Two", "3");
		for (String id : new String[] {"p_u1_1", "p_u1_2", "p_u2_1"}) {
			Page page = new Page();
			page.bookId = ID;
			page.pageId = id;
			page.picture = id + ".png";
			page.voice = id + ".mp3";
			page.saveToDatabase(db);
		}
		Content c = new Content();
		c.bookId = ID;
		c.pageId = "p_u1_1";
		c.contentId = "1";
		c.english = "Hello.";
		c.chinese = "你好。";
		c.voice = "s1.mp3";
		c.picture = "s1.png";
		c.x1 = 100; c.y1 = 100; c.x2 = 300; c.y2 = 300;
		c.saveToDatabase(db);
		db.close();
		// Runs after the data is written, so the test starts as a new launch would, with the
		// settings set just above cleared again.
		freshStart();
	}

	private static void lesson(SQLiteDatabase db, String pageId, String name, String pageNumber) {
		Lesson lesson = new Lesson();
		lesson.bookId = ID;
		lesson.pageId = pageId;
		lesson.name = name;
		lesson.pageNumber = pageNumber;
		lesson.saveToDatabase(db);
	}

	/** The book and page a previous run left saved. */
	static void saveLast(Context context, String pageId) {
		// commit writes at once, so the values are saved before the code under test reads them.
		context.getSharedPreferences("Note.sample.roiding.com", Context.MODE_PRIVATE).edit()
				.putString("book_id", ID).putString("page_id", pageId).commit();
	}

	static byte[] png(int w, int h) throws Exception {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** As EncryptedFileReader reads it: each byte plus one, then the 15 bytes of the key length. */
	static void writeEncoded(String path, byte[] data) throws Exception {
		// The last 15 bytes stay zero. Bytes wrap: 127 becomes -128 and -1 becomes 0.
		byte[] file = new byte[data.length + 15];
		for (int i = 0; i < data.length; i++) {
			file[i] = (byte) (data[i] + 1);
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(file);
		}
	}

	/** Removes the book and the reader's folders when nothing else is in them. */
	static void clean() {
		BookDatabase.closeInstance();
		delete(new File(DIR));
		// Parents come after children: File.delete removes only empty folders, so a folder holding
		// anything else stays.
		for (String dir : new String[] {"/sdcard/aidiunet/data", "/sdcard/aidiunet/import", "/sdcard/aidiunet", "/sdcard"}) {
			new File(dir).delete();
		}
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
