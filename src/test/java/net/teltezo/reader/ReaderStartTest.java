/*
 * Starts the reader's main screen over a test book and checks what it restores and what it opens.
 * A saved book and page are written to preferences, ReaderMainUi is built, and its buttons are
 * tapped to reach the lesson picker and the import file list. The picker's choice reaches the main
 * screen as a result, after which study opens at that lesson. Each test resets shared state and
 * builds the book in setUp, then removes it in tearDown.
 */
package net.teltezo.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import me.lorvorix.ct.R;

import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.ui.ContentSelect;
import net.teltezo.reader.ui.FileBrowserActivity;
import net.teltezo.reader.ui.ReaderMainUi;
import net.teltezo.reader.ui.studyface.ImageSwitchStudyFace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The reader's start, the book and lesson pick, and the import file list. */
@RunWith(RobolectricTestRunner.class)
public class ReaderStartTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The settings singleton must be cleared before make, which builds the book's database
		// through it.
		TestBook.freshStart();
		TestBook.make(context);
	}

	@After
	public void tearDown() {
		TestBook.clean();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startMakesFoldersAndRestoresSavedBook() {
		// delete succeeds only on an empty folder, so the import folder is removed unless other
		// files are left in it.
		new File("/sdcard/aidiunet/import").delete();
		TestBook.saveLast(context, "p_u1_2");

		Robolectric.buildActivity(ReaderMainUi.class).setup();

		assertTrue(new File("/sdcard/aidiunet/import").isDirectory());
		assertTrue(new File("/sdcard/aidiunet/data").isDirectory());
		ReaderSettings settings = ReaderSettings.getInstance();
		assertEquals(TestBook.ID, settings.currentBook.bookId);
		assertEquals("Test Book", settings.currentBook.name);
		// The restored page is the one saved in preferences, not the book's first page.
		assertEquals("p_u1_2", settings.currentBook.currentPage.pageId);
	}

	@Test
	public void contentSelectListsLessonsAndPickStartsStudy() {
		TestBook.saveLast(context, "p_u1_1");
		ReaderMainUi main = Robolectric.buildActivity(ReaderMainUi.class).setup().get();
		main.findViewById(R.id.btn_content).performClick();
		// The content button starts the picker for a result, so the test delivers that result back
		// by hand afterwards.
		Intent select = shadowOf(main).getNextStartedActivityForResult().intent;

		ContentSelect picker = Robolectric.buildActivity(ContentSelect.class, select).setup().get();
		assertEquals("Test Book", text(picker.getWindow().getDecorView(), R.id.bookNameView));
		ListView list = picker.findViewById(R.id.booklist);
		ListAdapter lessons = list.getAdapter();
		assertEquals(2, lessons.getCount());
		View first = lessons.getView(0, null, list);
		View second = lessons.getView(1, null, list);
		assertEquals("Lesson One", text(first, R.id.lesson_name));
		assertEquals("Lesson Two", text(second, R.id.lesson_name));
		// The lesson's stored page number "3" is shown with a "P." prefix.
		assertEquals("P.3", text(second, R.id.lesson_start_page_number));

		list.performItemClick(second, 1, 0);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// No result data is passed, so the chosen lesson reaches the main screen outside the
		// result intent.
		shadowOf(main).receiveResult(select, Activity.RESULT_OK, null);

		Intent study = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageSwitchStudyFace.class.getName(), study.getComponent().getClassName());
		// Study starts on the chosen lesson's first page.
		assertEquals("p_u2_1", ReaderSettings.getInstance().audioController.getCurrentPage().pageId);
	}

	@Test
	public void bookWithoutItsRecordOrNoBookLeavesNothingChosen() {
		// The settings are initialized before the database is opened, in the same order that make
		// uses.
		ReaderSettings.init(320, 470);
		// Removing every row of the Book table leaves the files and the saved preference, so only
		// the book's record is missing.
		BookDatabase.open(context, TestBook.ID).getWritableDatabase().delete("Book", null, null);
		TestBook.saveLast(context, "p_u1_1");
		Robolectric.buildActivity(ReaderMainUi.class).setup();
		assertNull(ReaderSettings.getInstance().currentBook);

		ContentSelect picker = Robolectric.buildActivity(ContentSelect.class).setup().get();
		picker.findViewById(R.id.spinner_book).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertNull(ReaderSettings.getInstance().currentBook);
		// With no current book, the picker shows an empty name instead of failing.
		assertEquals("", text(picker.getWindow().getDecorView(), R.id.bookNameView));

		TestBook.clean();
		// With the data folder present but empty, the picker finds no book and lists nothing.
		new File("/sdcard/aidiunet/data").mkdirs();
		picker = Robolectric.buildActivity(ContentSelect.class).setup().get();
		assertEquals(0, ((ListView) picker.findViewById(R.id.booklist)).getCount());
	}

	@Test
	public void fileBrowserListsImportFolder() throws Exception {
		ReaderMainUi main = Robolectric.buildActivity(ReaderMainUi.class).setup().get();
		File a = new File("/sdcard/aidiunet/import/book_a.zip");
		File b = new File("/sdcard/aidiunet/import/book_b.zip");
		try {
			a.createNewFile();
			b.createNewFile();
			main.findViewById(R.id.btn_load).performClick();
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(FileBrowserActivity.class.getName(), open.getComponent().getClassName());

			FileBrowserActivity browser = Robolectric.buildActivity(FileBrowserActivity.class, open).setup().get();
			ListView list = browser.findViewById(R.id.filebrowser);
			HashSet<String> titles = new HashSet<String>();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				titles.add(text(list.getAdapter().getView(i, null, list), R.id.lesson_name));
			}
			assertTrue(titles.containsAll(Arrays.asList("book_a.zip", "book_b.zip")));
			// The list must match the import folder's listing exactly, so no other rows appear.
			assertEquals(new HashSet<String>(Arrays.asList(new File("/sdcard/aidiunet/import").list())), titles);
		} finally {
			// The files are created under the shared /sdcard path and would leak into later tests,
			// so they are deleted whatever the outcome.
			a.delete();
			b.delete();
		}
	}
}
