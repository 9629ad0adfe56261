/*
 * Launches MainActivity under Robolectric on a 420 by 760 dp screen, with ServerConfig.baseUrl
 * pointed at a local CourseServer. It prints each visible, non-empty text on the screen and writes
 * a PNG of the whole window to target/screen.png.
 */
package me.lorvorix.ct;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import coursestub.CourseServer;
import me.lorvorix.ct.ui.MainActivity;
import net.teltezo.config.ServerConfig;

/**
 * The app's start (not one of the tests): runs the launcher screen under Robolectric with the
 * course server stand-in on loopback, prints the texts on the screen and writes target/screen.png.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w420dp-h760dp")
public class AppStart {

	/**
	 * Walks the view tree depth first, printing each text on one line with its line breaks turned
	 * into spaces.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		// Port 0 is passed, and the address actually used is read back through baseUrl.
		CourseServer server = new CourseServer(0);
		// Set before the activity is built, so any request made at startup goes to this server.
		ServerConfig.baseUrl = server.baseUrl();
		System.out.println("course server stand-in at " + ServerConfig.baseUrl);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work posted to the main looper during setup, so the printed texts and the
		// picture show the settled screen.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View root = main.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size; native graphics mode lets draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
		server.stop();
	}
}
