package me.lorvorix.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Which lessons of the list are downloaded. Lessons 3 to 39 must be downloaded before they open;
 * the downloaded positions are read from the stored state, which nothing in the app writes.
 */
public class DownloadTracker {

	/**
	 * The set comes straight from getStringSet and must not be changed; copy it before adding
	 * positions.
	 */
	private final Set<String> downloaded;

	private DownloadTracker(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
		downloaded = prefs.getStringSet("downloaded", new HashSet<String>());
	}

	/**
	 * Returns a new instance on every call, reading the stored state as it is then.
	 */
	public static DownloadTracker getInstance(Context context) {
		return new DownloadTracker(context);
	}

	/** Number of lessons downloaded. */
	public int count() {
		return downloaded.size();
	}

	public boolean isDownloaded(int position) {
		// Positions are stored as decimal strings, e.g. 5 as "5".
		return downloaded.contains(String.valueOf(position));
	}

	public boolean needsDownload(int position) {
		// 3 to 39 inclusive; other positions never need a download.
		return position >= 3 && position < 40 && !isDownloaded(position);
	}
}
