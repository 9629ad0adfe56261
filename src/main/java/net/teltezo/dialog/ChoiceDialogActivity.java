/*
 * Activity that runs in a fullscreen, untitled window and can show a progress dialog and a
 * single-choice list dialog. showChoice stores the title, items and listener, then shows managed
 * dialog 999, which onCreateDialog builds through createChoiceDialog. ChoiceClickListener passes
 * the tapped index back to the stored listener.
 */
package net.teltezo.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ChoiceDialogActivity extends Activity {
	private ProgressDialog progressDialog;
	private String title;
	private String[] items;
	ChoiceListener listener;

	public void showProgress(CharSequence title) {
		// A null or empty title falls back to a default wait message.
		if ((title == null) || ("".equals(title)))
			progressDialog = ProgressDialog.show(this, null, "请稍候...");
		else
			progressDialog = ProgressDialog.show(this, null, title);
	}

	
	public void showChoice(String title, String[] items, ChoiceListener listener) {
		// Null items are ignored and no dialog is shown.
		if (items != null) {
			this.listener = listener;
			this.title = title;
			this.items = items;
			// Android calls onCreateDialog only the first time for an id, so later calls reuse the
			// first title and items while the listener is still updated.
			showDialog(999);
		}
	}

	public Dialog createChoiceDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setItems(items, new ChoiceClickListener(this));
		return builder.create();
	}

	public void dismissProgress() {

		if (progressDialog != null) {
			progressDialog.cancel();
			// Cleared so a repeated call does nothing.
			progressDialog = null;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView, so subclasses call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 999:
			dialog = createChoiceDialog();
			break;
		}
		return dialog;
	}
}
