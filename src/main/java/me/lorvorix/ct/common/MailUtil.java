package me.lorvorix.ct.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.lorvorix.ct.R;

/**
 * Hands a message to the mail app.
 */
public class MailUtil {

	/**
	 * Opens the mail app (through the chooser) addressed to the given addresses, with the text as
	 * the body and the app name as the subject.
	 */
	public static void sendMail(Context context, String[] addresses, String text) {
		// ACTION_SENDTO with a bare mailto: URI offers only mail apps; the addresses travel in
		// EXTRA_EMAIL instead of the URI.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_EMAIL, addresses);
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}
}
