/*
 * Full-screen study screen that shows one book page as an image and plays sentence audio when the
 * page is tapped. Page navigation, playback and the current page all go through the shared audio
 * controller taken from ReaderSettings. This activity decodes the page image, trying the asset
 * copy first and then the file copy, and may rotate it. A tap is mapped to a sentence, its hint is
 * shown and playback starts, while a timer task polls the player to move the seek bar;
 * onCompletion stops the polling and may chain the Chinese clip.
 */
package net.teltezo.reader.ui.studyface;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.lorvorix.ct.R;

import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.media.AudioPlayer;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.util.EncryptedFileReader;

public class ImageSwitchStudyFace extends Activity implements
		android.media.MediaPlayer.OnCompletionListener, GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener {
	private GestureDetector gestureDetector;
	private ImageSwitcher imageSwitcher;
	private Button returnButton;
	private Button prevPageButton;
	private Button nextPageButton;
	private Button prevLessonButton;
	private Button nextLessonButton;
	/**
	 * Last decoded page image, replaced on every showPageImage call, possibly by a rotated copy.
	 */
	private BitmapDrawable bitmap = null;
	private RelativeLayout controlLayout = null;
	/**
	 * Set only when onPause paused a playing clip, so onResume restarts only audio that this
	 * screen paused.
	 */
	private boolean resumeOnResume = false;
	/**
	 * Timer and task are replaced on each playback start, and both are cancelled before a new clip
	 * starts or when a clip completes.
	 */
	private Timer progressTimer = null;
	private TimerTask progressTask;
	/**
	 * Package-visible so PlaybackProgressTask can read and move it.
	 */
	SeekBar progressBar;
	private boolean autoPlay = true;
	private boolean playingEnglish = true;
	private Button speakerButton;
	private TextView chineseText;
	private AudioPlayer player;
	private ReaderSettings settings;
	private AudioController controller;
	private Content currentSentence;
	private List lessons;
	private Page currentPage;

	/**
	 * Binds the layout's buttons and the image switcher to this activity. It must run after
	 * setContentView, because every lookup reads the inflated layout.
	 */
	private void initViews() {
		this.returnButton = (Button) findViewById(R.id.btn_return);
		this.returnButton.setOnClickListener(this);
		this.nextPageButton = (Button) findViewById(R.id.btn_nxt_page);
		this.nextPageButton.setOnClickListener(this);
		this.prevPageButton = (Button) findViewById(R.id.btn_pre_page);
		this.prevPageButton.setOnClickListener(this);
		this.nextLessonButton = (Button) findViewById(R.id.btn_nxt_lesson);
		this.nextLessonButton.setOnClickListener(this);
		this.prevLessonButton = (Button) findViewById(R.id.btn_pre_lesson);
		this.prevLessonButton.setOnClickListener(this);
		this.imageSwitcher = (ImageSwitcher) findViewById(R.id.book_image_switcher);
		this.imageSwitcher.setOnTouchListener(this);
		this.speakerButton = (Button) findViewById(R.id.ctr_speaker_icon);
		this.speakerButton.setOnClickListener(this);

		this.progressBar = (SeekBar) findViewById(R.id.ctr_voiceProgress);
		this.chineseText = (TextView) findViewById(R.id.ctr_chinese_str);

		// The factory supplies the views the switcher alternates between. It must be set before
		// any image is shown, which is why initViews runs before initSession.
		this.imageSwitcher.setFactory(new SwitcherViewFactory(this));  
		this.imageSwitcher.setLongClickable(true);  
		this.imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
		this.imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
		
		this.controlLayout = (RelativeLayout) findViewById(R.id.control_layout);
	}

	/**
	 * Shows the sentence's Chinese hint only when settings.showHints is set and hides the line
	 * otherwise. A null sentence changes nothing.
	 */
	private void updateChineseText(Content sentence) {
		if (sentence != null) {
			if (settings.showHints) {
				String cStr = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				// A null value, an empty string or the literal "null" all keep the fixed
				// placeholder text.
				if (sentence.chinese != null
						&& !"null".equals(sentence.chinese)
						&& !"".equals(sentence.chinese)) {
					cStr = sentence.chinese;
				}
				this.chineseText.setText(cStr);
				this.chineseText.setVisibility(View.VISIBLE);
			} else {
				this.chineseText.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * Loads the page's sentence contents the first time it is shown, so later taps can be mapped,
	 * then draws its image. A null page is ignored.
	 */
	private void showPage(Page page) {
		if (page != null) {
			if (page.contents == null) {
				page.loadContents(this);
			}
			showPageImage(page, imageSwitcher);
		}
	}
	

	private boolean handleTap(float x, float y) {
		// the page image is rotated in this layout, so the tap coordinates are swapped
		if (settings.rotated) {
			// For example, with a screen width of 480, a tap at x=100, y=300 is looked up at (300,
			// 380).
			currentSentence = currentPage.contentAt(y, settings.screenWidth
					- x);
		} else {
			currentSentence = currentPage.contentAt(x, y);
		}
		// A tap outside every sentence area gives null, so the hint stays as it was and no audio
		// starts.
		if (currentSentence != null) {
			updateChineseText(currentSentence);
			startPlayback(true);
		}
		return false;
	}

	/**
	 * Plays the current sentence in the chosen language and resets the seek bar. When no page or
	 * sentence is selected it does nothing and returns false.
	 */
	private boolean startPlayback(boolean english) {
		boolean played = false;
		if (currentPage != null && currentSentence != null) {
			// Polling for an earlier clip is stopped first, so two tasks are not left moving the
			// bar at the same time.
			if (this.progressTimer != null && this.progressTask != null) {
				this.progressTimer.cancel();
				this.progressTask.cancel();
			}
			this.playingEnglish = english;
			controller.playContent(currentPage, currentSentence, english);
			AudioPlayer player = controller.player;
			// This makes the activity the completion listener of the shared player; onDestroy
			// removes it again.
			player.setOnCompletionListener(this);
			int duration = player.getDuration();
			// The bar's maximum is 90% of the clip length; for example, 5000 ms gives 4500, so the
			// bar reaches its end shortly before the clip does.
			this.progressBar.setMax((int) (duration * 0.9));
			this.progressBar.setProgress(0);
			this.progressTimer = new Timer();
			this.progressTask = new PlaybackProgressTask(this, player);
			// The task runs at once and then every 10 ms, on the timer's own thread.
			this.progressTimer.schedule(progressTask, 0, 10);
			played = true;
		}
		return played;
	}

	/**
	 * Decodes the page image from the app's assets through the decrypting reader. It returns null
	 * for a null page, when no stream is opened, or on any failure.
	 */
	private BitmapDrawable loadAssetBitmap(Page page) { 
		BitmapDrawable bd = null;  
		 
		if (page != null) { 
			String imagePath = BookDatabase.getRelativePicPath(page); 
			 
			try {
				// Tries the asset copy first. Any failure is only logged and gives null, which
				// sends showPageImage on to the file copy.
				InputStream is = EncryptedFileReader.openDecryptedAsset(imagePath, this);
				if (is != null) {
					bd = new BitmapDrawable(is);
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		return bd;
	}

	/**
	 * Takes the shared settings, controller and player, so the screen opens on whichever page the
	 * controller currently holds. It must run after initViews, because showPage needs the image
	 * switcher.
	 */
	private void initSession() {
		settings = ReaderSettings.getInstance();
		controller = settings.audioController;
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		this.currentPage = controller.getCurrentPage();
		showPage(currentPage);
		this.player = controller.player;
		BookDatabase bookDatabase=BookDatabase.getInstance();
		lessons=bookDatabase.getLessons();
		
	}

	/**
	 * Fallback that decodes the image file from storage. It returns null when the file does not
	 * exist or reading it fails.
	 */
	private BitmapDrawable loadFileBitmap(Page page) { 
		BitmapDrawable bd = null; 
		 
		String imagePath = BookDatabase.getImagePath(page); 
		 
		if (new File(imagePath).exists()) {  
			try {
				InputStream is = EncryptedFileReader.openDecryptedFile(imagePath); 
				if (is != null) {
					bd = new BitmapDrawable(is);
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}  
		}
		
		return bd;
	}

	/**
	 * The controller decides whether a next page exists. If it returns null, only a toast is shown
	 * and the current page stays. Otherwise playback is paused before the new page is drawn.
	 */
	private void goNextPage() {
		Page target = controller.nextPage();
		if (target == null) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\u04b3!", Toast.LENGTH_SHORT).show();
		} else {
			controller.pause();
			currentPage = target;
			showPage(currentPage);
		}
	}

	/**
	 * Follows the same pattern as goNextPage, moving back one page.
	 */
	private void goPrevPage() {
		Page target = controller.previousPage();
		if (target == null) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\u01f5\ufffd\u04bb\u04b3!", Toast.LENGTH_LONG).show();
		} else {
			controller.pause();
			currentPage = target;
			showPage(currentPage);
		}
	}

	/**
	 * Asks the controller to play the whole current page and shows a toast when the controller
	 * reports failure.
	 */
	private void playPageVoice() {
		if (!controller.playPage(currentPage)) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\u0231\u02a7!", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Plays the controller's cached voice for the page, showing one toast on failure and another
	 * on success.
	 */
	private void playCachedPageVoice() {
		if (!controller.playCachedVoice(currentPage)) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\u0231\u02a7!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
		}
	}

	private void goNextLesson() {
		Page target = controller.nextLesson();
		if (target == null) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
		} else {
			controller.pause();
			currentPage = target;
			showPage(currentPage);
		}
	}

	private void goPrevLesson() {
		Page target = controller.previousLesson();
		if (target == null) {
			Toast.makeText(this, "\ufffd\ufffd\ufffd\u01f5\ufffd\u04bb\ufffd\ufffd!", Toast.LENGTH_SHORT).show();
		} else {
			controller.pause();
			currentPage = target;
			showPage(currentPage);
		}
	}

	/**
	 * Returns false and leaves the switcher unchanged when neither the asset copy nor the file
	 * copy decodes.
	 */
	public boolean showPageImage(Page page, ImageSwitcher switcher) {
		boolean success = false;
		
		this.bitmap = loadAssetBitmap(page);
		if (bitmap == null) {
			this.bitmap = loadFileBitmap(page);
		}
		if (bitmap != null) {
			this.bitmap.setTargetDensity(this.getResources().getDisplayMetrics());
			// With a default scale of zero, the screen orientation follows the image: landscape if
			// it is wider than tall, portrait otherwise. The change is requested only when it
			// differs from the current request.
			if (ReaderSettings.defaultScale == 0) {
				if (this.bitmap.getBitmap().getWidth() > this.bitmap.getBitmap()
						.getHeight()) {
					if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}
				} else {
					if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
						this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
				}
			}
			if (settings.rotated) {
				// rotate the page by 90 degrees and scale it to twice the screen width
				int bmW = this.bitmap.getBitmap().getWidth();
				int bmH = this.bitmap.getBitmap().getHeight();
				// The scale uses height because after a 90-degree turn the height becomes the
				// width. For example, with a screen width of 480 and an image height of 800, this
				// gives 960 / 800 = 1.2.
				float scale = settings.screenWidth * 2f / bmH;
				Matrix matrix = new Matrix();
				matrix.setRotate(90);
				matrix.postScale(scale, scale);
				// The matrix rotates and scales the whole bitmap into a new one; the last argument
				// turns on filtering.
				Bitmap rgb = Bitmap.createBitmap(this.bitmap.getBitmap(), 0, 0,
						bmW, bmH, matrix, true);
				this.bitmap = new BitmapDrawable(rgb);
			}

			switcher.setImageDrawable(bitmap);
			success = true;
		}
		return success;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 109 is the request code used to open StudySettingActivity. RESULT_OK from that screen
		// means a setting changed, so the hint line is redrawn for the current sentence.
		if (requestCode == 109 && resultCode == RESULT_OK) {
			updateChineseText(currentSentence);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_nxt_page:
			this.goNextPage();
			break;
		case R.id.chs_display:
			// Toggles the flipped flag in the shared settings; TextListAdapter reads this flag to
			// decide whether to show its Chinese lines.
			if (settings.flipped) {
				settings.flipped = false;
			} else {
				settings.flipped = true;
			}
			break;
		case R.id.btn_pre_page:
			this.goPrevPage();
			break;
		case R.id.hide_control:
			this.playCachedPageVoice();
			break;
		case R.id.btn_return:
			this.playPageVoice();
			break;
		case R.id.ctr_speaker_icon:
			// Opened for a result, so that onActivityResult can react when settings change.
			Intent settingIntent = new Intent();
			settingIntent.setClass(this, StudySettingActivity.class);
			this.startActivityForResult(settingIntent, 109);
			break;
		case R.id.btn_nxt_lesson: 
			goNextLesson();
			break;
		case R.id.btn_pre_lesson:
			goPrevLesson();
			break;
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Setting both fields to null leaves startPlayback and onDestroy nothing to cancel for the
		// finished clip.
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTimer = null;
			this.progressTask.cancel();
			this.progressTask = null;
		}
		// After the English clip the same sentence's Chinese clip follows, once per tap.
		if (autoPlay && playingEnglish) {
			this.startPlayback(false);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}

	/**
	 * The title and fullscreen flags are requested before setContentView, as requestWindowFeature
	 * requires. The rotated setting then chooses between two layouts.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		settings=ReaderSettings.getInstance();
		if(settings.rotated) {
			setContentView(R.layout.switcher_study_face_ext);
		}else{
			setContentView(R.layout.switcher_study_face);
		}
		initViews();
		this.initSession();
	}

	@Override
	protected void onDestroy() {
		// The player is shared with the other study screens: this screen stops its progress
		// polling and stops being the player's completion listener.
		if (this.progressTimer != null) {
			this.progressTimer.cancel();
			this.progressTask.cancel();
		}
		this.player.setOnCompletionListener(null);
		super.onDestroy();
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * A swipe counts when it moves more than 100 px along an axis at over 200 px/s on that axis.
	 * Left or up goes to the next page, right or down to the previous one. For example, moving
	 * from x=400 to x=250 at 500 px/s turns forward.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (((e1.getX() - e2.getX()) > 100 && (Math.abs(velocityX) > 200))
				|| (((e1.getY() - e2.getY()) > 100 && (Math.abs(velocityY) > 200)))) {
			this.goNextPage();
		} else if (((e2.getX() - e1.getX()) > 100 && (Math.abs(velocityX) > 200))
				|| ((e2.getY() - e1.getY()) > 100 && (Math.abs(velocityY) > 200))) {
			this.goPrevPage();
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	@Override
	protected void onPause() {
		if (player.isPlaying()) {
			player.pause();
			resumeOnResume = true;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (resumeOnResume) {
			player.start();
			resumeOnResume = false;
		}
		super.onResume();
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Single taps on the page image are mapped to sentences through handleTap. Returning false
	 * leaves the event unconsumed.
	 */
	public boolean onSingleTapUp(MotionEvent event) {
		handleTap(event.getX(), event.getY());
		return false;
	}

	/**
	 * Only touches on the image switcher reach the gesture detector, and its result decides
	 * whether the touch counts as handled.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId()==R.id.book_image_switcher) {
			return gestureDetector.onTouchEvent(event);
		}else{
			return false;
		}
	}
}
