/*
 * Shows one poem at a time from PoemLibrary, starting at the "gushiIndex" extra, and the left and
 * right buttons step the index within 0 to 69. Each poem's text is split on a full-width ＃ into
 * the poem body and a notes section. The header back button returns the current index with result
 * code 97 so the list screen can scroll to it. onCreate binds views before showGushi because
 * showGushi writes into them.
 */
package me.lorvorix.gushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import me.lorvorix.ct.R;

public class GushiDisplayActivity extends Activity implements View.OnClickListener {
	private PoemLibrary library;
	private int index = 0;
	private TextView titleView;
	private TextView contentView;
	private TextView notesView;

	private int showGushi(int index) {
		// Out of range, the views are left untouched and -1 is returned.
		if (index < 0 || index > 69) {
			return -1;
		} else {

			titleView.setText(library.getTitle(index));
			String poem[] = library.getText(index).split("＃");/* 全角＃分隔前后两部分 */
			// "A＃B" puts A in the body and B in the notes; without the separator the notes are
			// cleared, and with more than one separator only the first two parts are shown.
			if (poem.length > 1) {
				contentView.setText(poem[0]);
				notesView.setText(poem[1]);
			} else {
				contentView.setText(poem[0]);
				notesView.setText("");
			}
		}
		return index;
	}

	private void initData() {
		library = new PoemLibrary();
		index = getIntent().getIntExtra("gushiIndex", 0);
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_header_title);
		contentView = (TextView) findViewById(R.id.gs_display_view);
		notesView = (TextView) findViewById(R.id.gs_display_shengzi);
		Button button;
		button = (Button) findViewById(R.id.btn_header_left);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		button.setText(getResources().getString(R.string.top_menu_back));
		button = (Button) findViewById(R.id.btn_header_right);
		button.setVisibility(View.INVISIBLE);

		button = (Button) findViewById(R.id.btn_left);
		button.setOnClickListener(this);
		button = (Button) findViewById(R.id.btn_right);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The bounds checks keep index inside 0 to 69, so showGushi never returns -1 from
			// these buttons.
			if (index == 0) {
				Toast.makeText(this, "已到第一首", Toast.LENGTH_SHORT).show();
			} else {
				index--;
				showGushi(index);
			}
			break;
		case R.id.btn_right:
			if (index == 69) {
				Toast.makeText(this, "已到最后", Toast.LENGTH_SHORT).show();
			} else {
				index++;
				showGushi(index);
			}
			break;
		case R.id.btn_header_left:
			Intent intent = new Intent();
			intent.putExtra("gushiIndex", index);
			// GushiActivity matches on request code 97 and reads this intent; the system back key
			// finishes without it, so the list keeps its position.
			setResult(97, intent);
			this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gushi_display);
		bindViews();
		initData();
		// An out-of-range extra leaves index at -1.
		index = showGushi(index);
	}

}
