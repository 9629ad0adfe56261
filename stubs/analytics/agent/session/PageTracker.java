package analytics.agent.session;

import android.content.Context;

/**
 * Stand-in for an outside analytics SDK's page tracker: the screens report each resume and pause
 * to it, and this stand-in records nothing and sends nothing.
 */
public class PageTracker {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
