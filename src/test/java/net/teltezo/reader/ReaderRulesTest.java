/*
 * Checks the reader's rules that rest below the screens: stepping through a book's pages and
 * lessons, the paths that BookDatabase derives from a page id, content stored through DesCipher,
 * the byte decoding of EncryptedFileReader, and the refusal by ZipUtils to write outside its
 * folder. setUp and tearDown reset the process-wide state through TestBook: the database instance
 * is closed, the ReaderSettings singleton is cleared and storage is marked mounted.
 */
package net.teltezo.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.util.DesCipher;
import net.teltezo.reader.util.EncryptedFileReader;
import net.teltezo.reader.util.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the reader's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {
	/**
	 * Gives each test its own folder, which JUnit removes afterwards.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		TestBook.freshStart();
	}

	@After
	public void tearDown() {
		TestBook.clean();
	}

	private static Page page(String bookId, String pageId) {
		Page page = new Page();
		page.bookId = bookId;
		page.pageId = pageId;
		return page;
	}

	private static String id(Page page) {
		return page == null ? null : page.pageId;
	}

	@Test
	public void bookStepsStopAtBothEnds() {
		Book book = new Book();
		book.pages = Arrays.asList(page("b", "p_u1_1"), page("b", "p_u1_2"), page("b", "p_u2_1"), page("b", "p_u2_2"));
		Lesson one = new Lesson();
		one.pageId = "p_u1_1";
		Lesson two = new Lesson();
		two.pageId = "p_u2_1";
		book.lessons = Arrays.asList(one, two);
		book.selectPageById("p_u1_1");

		assertNull(book.previousPage());
		assertNull(book.previousLesson());
		assertEquals("p_u1_2", id(book.nextPage()));
		// From p_u1_2, a step back by lesson gives null, since the current lesson is the first
		// one.
		assertNull(book.previousLesson());
		assertEquals("p_u2_1", id(book.nextLesson()));
		assertNull(book.nextLesson());
		assertEquals("p_u2_2", id(book.nextPage()));
		assertNull(book.nextPage());
		assertEquals("p_u2_2", id(book.currentPage));
		// From p_u2_2, a step back by lesson lands on the start of the lesson before, not on the
		// start of the current one.
		assertEquals("p_u1_1", id(book.previousLesson()));
		assertEquals("p_u2_1", id(book.nextLesson()));
		assertEquals("p_u1_1", id(book.previousLesson()));
		book.selectPageById("p_u2_1");
		// selectPage takes a list index and overrides the page chosen by id, so the next step
		// starts from p_u1_1.
		book.selectPage(0);
		assertEquals("p_u1_2", id(book.nextPage()));
	}

	@Test
	public void bookDatabasePathHelpersTakeFolderFromPageId() {
		// The folder comes from the id's second segment: "p_u3_7" gives u3, and the voice file
		// takes the id up to that segment, "p_u3.mp3".
		Page page = page("bk", "p_u3_7");
		page.picture = "7.png";
		String root = "/sdcard/aidiunet/data/";
		assertEquals(root + "bk/u3/pic/7.png", BookDatabase.getImagePath(page));
		assertEquals(root + "bk/u3/voice/", BookDatabase.getVoiceDir(page));
		assertEquals(root + "bk/u3/voice/p_u3.mp3", BookDatabase.getVoiceFile(page));
		assertEquals("bk/u3/pic/7.png", BookDatabase.getRelativePicPath(page));
		assertEquals("bk/u3/voice/", BookDatabase.getRelativeVoiceDir(page));
		assertEquals("bk/u3/voice/p_u3.mp3", BookDatabase.getVoiceFilePath(page));
		// An id with no unit segment yields no image path.
		assertNull(BookDatabase.getImagePath(page("bk", "p_7")));
	}

	@Test
	public void contentStoredAndReadBackThroughDesCipher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TestBook.make(context);
		// make ends by clearing the settings, so init is called again here, and its session name
		// keys the cipher.
		String session = ReaderSettings.init(320, 470).getSessionName();
		BookDatabase db = BookDatabase.open(context, TestBook.ID);

		Cursor raw = db.getReadableDatabase().rawQuery("select english, voice, chinese from Content", null);
		assertTrue(raw.moveToFirst());
		// English and voice are stored encrypted while Chinese is stored as plain text;
		// queryContents then returns all three decrypted.
		assertEquals(new DesCipher(session).encrypt("Hello."), raw.getString(0));
		assertEquals("s1.mp3", new DesCipher(session).decrypt(raw.getString(1)));
		assertEquals("你好。", raw.getString(2));
		raw.close();

		List contents = db.queryContents(TestBook.ID, "p_u1_1");
		Content c = (Content) contents.get(0);
		assertEquals("Hello.", c.english);
		assertEquals("s1.mp3", c.voice);
		assertEquals("s1.png", c.picture);
		assertEquals("你好。", c.chinese);
		assertEquals(300, c.x2);
	}

	@Test
	public void encryptedFileReaderTakesOneFromEachByte() throws Exception {
		byte[] data = new byte[1500];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		// Byte 0xFF is encoded by the added one as 0x00, so this case checks that decoding wraps
		// back around.
		data[5] = (byte) 0xFF;
		File file = temp.newFile("page.dat");
		TestBook.writeEncoded(file.getPath(), data);

		InputStream in = EncryptedFileReader.openDecryptedFile(file.getPath());
		byte[] read = new byte[data.length];
		// The stream yields exactly the original length, so the 15 trailing bytes written by
		// writeEncoded are not part of the data.
		assertEquals(data.length, in.read(read));
		assertArrayEquals(data, read);
		// A missing file gives null rather than an exception.
		assertNull(EncryptedFileReader.openDecryptedFile(file.getPath() + ".missing"));
	}

	@Test
	public void zipUtilsRefusesEntryOutsideItsFolder() throws Exception {
		File zip = temp.newFile("book.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("flyer.db"));
			out.write(1);
			// no entry of its own for the folder u1/pic
			out.putNextEntry(new ZipEntry("u1/pic/p_u1_1.png"));
			out.write(3);
			out.putNextEntry(new ZipEntry("../outside.txt"));
			out.write(2);
		}
		File dir = temp.newFolder("book");
		try {
			// The entry "../outside.txt" is expected to make the call throw.
			ZipUtils.unzip(zip.getPath(), dir.getPath());
			fail("an entry outside the folder was extracted");
		} catch (Exception expected) {
			// refused
		}
		// Entries before the refused one stay extracted, and the parent folders of the nested
		// entry are created even though the zip holds no entry for them.
		assertTrue(new File(dir, "flyer.db").exists());
		assertTrue(new File(dir, "u1/pic/p_u1_1.png").exists());
		// The book folder sits directly in the temp root, so an escaped "../outside.txt" would
		// appear there.
		assertFalse(new File(temp.getRoot(), "outside.txt").exists());
	}
}
