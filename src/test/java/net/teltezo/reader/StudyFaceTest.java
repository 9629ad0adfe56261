/*
 * Exercises the reader's study screens over a test book, each reached after setUp restores the
 * saved page p_u1_1 and taps the main screen's study button. Page-image study is built from the
 * intent that tap started; text study is built from its action intent. Sentence audio plays
 * through the shared audio controller in ReaderSettings, whose current page the step buttons move.
 * Clips are given lengths in ShadowMediaPlayer, and the main looper is idled so that each clip can
 * finish and the next one start.
 */
package net.teltezo.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import me.lorvorix.ct.R;

import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.ui.ReaderMainUi;
import net.teltezo.reader.ui.TextStudyFace;
import net.teltezo.reader.ui.studyface.ImageSwitchStudyFace;
import net.teltezo.reader.ui.studyface.StudySettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Page-image study, its settings, and text study, each reached from the reader's start. */
@RunWith(RobolectricTestRunner.class)
public class StudyFaceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ReaderMainUi main;

	@Before
	public void setUp() throws Exception {
		TestBook.freshStart();
		TestBook.make(context);
		TestBook.saveLast(context, "p_u1_1");
		// The study button is tapped here, so the study intent waits in the shadow's queue until a
		// test takes it.
		main = Robolectric.buildActivity(ReaderMainUi.class).setup().get();
		main.findViewById(R.id.btn_study).performClick();
	}

	@After
	public void tearDown() {
		TestBook.clean();
	}

	private ImageSwitchStudyFace openImageStudy() {
		// Takes the study intent queued by setUp; a second call would find nothing.
		Intent study = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(ImageSwitchStudyFace.class, study).setup().get();
	}

	private static void tapSentence(ImageSwitchStudyFace study) {
		View switcher = study.findViewById(R.id.book_image_switcher);
		// Taps at half the screen width on both axes: 160 by 160 for a 320-wide screen.
		float at = ReaderSettings.getInstance().screenWidth / 2f;
		long now = SystemClock.uptimeMillis();
		switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at, at, 0));
		// An up event 50 ms after the down, at the same point, forms a single tap rather than a
		// drag.
		switcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at, at, 0));
	}

	private static String step(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return ReaderSettings.getInstance().audioController.getCurrentPage().pageId;
	}

	@Test
	public void imageStudyShowsPagePlaysTappedSentenceAndSteps() {
		// Gives each clip a length of 1000 ms, so two seconds of idling let it finish.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestBook.VOICE), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestBook.CHS_VOICE), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ImageSwitchStudyFace study = openImageStudy();

		// the page image, turned a quarter and scaled to twice the screen width
		ImageSwitcher switcher = study.findViewById(R.id.book_image_switcher);
		Bitmap page = ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap();
		int width = ReaderSettings.getInstance().screenWidth * 2;
		assertEquals(width, page.getWidth());
		// The 20 by 700 image turns into 700 by 20, and scaling to 640 wide gives round(20 × 640 /
		// 700) = round(18.29) = 18.
		assertEquals(Math.round(TestBook.IMAGE_W * (float) width / TestBook.IMAGE_H), page.getHeight());

		// a tap inside the sentence's rectangle (design space 100..300) shows its hint, plays its voice, then the Chinese one
		tapSentence(study);
		TextView hint = study.findViewById(R.id.ctr_chinese_str);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("你好。", hint.getText().toString());
		AudioController controller = ReaderSettings.getInstance().audioController;
		assertEquals(DataSource.toDataSource(TestBook.VOICE), shadowOf(controller.player).getDataSource());
		assertTrue(controller.player.isPlaying());
		// Once the first clip has ended, the Chinese clip follows on the same player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(DataSource.toDataSource(TestBook.CHS_VOICE), shadowOf(controller.player).getDataSource());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// After the Chinese clip, nothing else is queued, so the player stops.
		assertFalse(controller.player.isPlaying());

		assertEquals("p_u1_2", step(study, R.id.btn_nxt_page));
		assertEquals("p_u2_1", step(study, R.id.btn_nxt_lesson));
		assertEquals("p_u1_1", step(study, R.id.btn_pre_lesson));
		// On the first page, a step back has nowhere to go and keeps p_u1_1.
		assertEquals("p_u1_1", step(study, R.id.btn_pre_page));
	}

	@Test
	public void closedImageStudyStartsNoMoreClips() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestBook.VOICE), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(TestBook.CHS_VOICE), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<ImageSwitchStudyFace> image = Robolectric.buildActivity(ImageSwitchStudyFace.class,
				shadowOf(main).getNextStartedActivity()).setup();
		tapSentence(image.get());
		// Tearing the screen down while its clip is pending is what the next steps rely on.
		image.pause().stop().destroy();

		// the sentence played again from text study ends without the closed screen starting its Chinese clip
		TextStudyFace face = Robolectric.buildActivity(TextStudyFace.class, new Intent("me.lorvorix.ct.action.TEXT_STUDY")).setup().get();
		ListView list = face.findViewById(R.id.content_list);
		// Builds the first row and clicks its speaker, which plays the sentence's voice through
		// the shared controller.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_speaker).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(DataSource.toDataSource(TestBook.VOICE), shadowOf(ReaderSettings.getInstance().audioController.player).getDataSource());
	}

	@Test
	public void settingsSavedOnlyWhenChanged() {
		ImageSwitchStudyFace study = openImageStudy();
		ReaderSettings settings = ReaderSettings.getInstance();
		// The starting values are kept so that the checks do not depend on the defaults.
		boolean hints = settings.showHints;
		boolean play = settings.autoPlay;

		// The speaker icon opens the settings panel for a result.
		study.findViewById(R.id.ctr_speaker_icon).performClick();
		Intent open = shadowOf(study).getNextStartedActivityForResult().intent;
		StudySettingActivity panel = Robolectric.buildActivity(StudySettingActivity.class, open).setup().get();
		((CheckBox) panel.findViewById(R.id.checkChinese)).toggle();
		panel.findViewById(R.id.btn_save_setting).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(panel).getResultCode());
		assertEquals(!hints, settings.showHints);
		// Only the changed checkbox alters its setting; autoPlay keeps its value.
		assertEquals(play, settings.autoPlay);

		study.findViewById(R.id.ctr_speaker_icon).performClick();
		open = shadowOf(study).getNextStartedActivityForResult().intent;
		StudySettingActivity again = Robolectric.buildActivity(StudySettingActivity.class, open).setup().get();
		// The panel shows the saved state when reopened.
		assertEquals(!hints, ((CheckBox) again.findViewById(R.id.checkChinese)).isChecked());
		again.findViewById(R.id.btn_save_setting).performClick();
		// Saving with nothing changed returns RESULT_CANCELED and leaves the settings as they
		// were.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
		assertEquals(!hints, settings.showHints);
		assertEquals(play, settings.autoPlay);
	}

	@Test
	public void textStudyListsSentencesAndShowsChineseOnToggle() throws Exception {
		Intent intent = new Intent("me.lorvorix.ct.action.TEXT_STUDY");
		// The action resolves through the manifest to TextStudyFace, so this screen is reachable
		// by intent alone.
		ResolveInfo found = context.getPackageManager().resolveActivity(intent, 0);
		assertEquals(TextStudyFace.class.getName(), found.activityInfo.name);
		TextStudyFace face = Robolectric.buildActivity(TextStudyFace.class, intent).setup().get();

		ListView list = face.findViewById(R.id.content_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hello.", ((TextView) row.findViewById(R.id.text_eng_item)).getText().toString());
		// Chinese stays hidden until the toggle is pressed.
		assertEquals(View.GONE, row.findViewById(R.id.text_chs_item).getVisibility());

		face.findViewById(R.id.chs_display).performClick();
		// The row is rebuilt after the toggle, because the earlier view keeps its old visibility.
		TextView chinese = list.getAdapter().getView(0, null, list).findViewById(R.id.text_chs_item);
		assertEquals(View.VISIBLE, chinese.getVisibility());
		assertEquals("你好。", chinese.getText().toString());

		String pageVoice = TestBook.DIR + "u1/voice/p_u1_1.mp3";
		// make writes no file named by the page's voice field, so one is created for the player to
		// open.
		new File(pageVoice).createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pageVoice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		face.findViewById(R.id.hide_control).performClick();
		// The control plays the whole page's voice rather than a single sentence.
		assertEquals(DataSource.toDataSource(pageVoice), shadowOf(ReaderSettings.getInstance().audioController.player).getDataSource());
	}
}
