/*
 * Lists poem titles from a PoemLibrary and opens GushiDisplayActivity for the tapped one, passing
 * its position as "gushiIndex" under request code 97. When that screen returns an intent, the list
 * scrolls to the index it carries, so the list follows whichever poem the user paged to. The
 * header's left button closes this screen; the right one is hidden.
 */
package me.lorvorix.gushi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import me.lorvorix.ct.R;

public class GushiActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	// 古诗列表
	private ListView listView;

	/**
	 * Needs listView already set, so onCreate calls bindViews first.
	 */
	private void bindAdapter() {
		PoemLibrary library = new PoemLibrary();
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				library.poemTitles);
		listView.setAdapter(arrayAdapter);
	}

	private void bindViews() {
		TextView tvText = (TextView) findViewById(R.id.tv_header_title);
		tvText.setText("小学生必背古诗70首");
		Button button = (Button) findViewById(R.id.btn_header_left);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		button.setText(getResources().getString(R.string.top_menu_back));
		button = (Button) findViewById(R.id.btn_header_right);
		button.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.gs_list_view);
		listView.setOnItemClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code and a non-null intent are checked; a missing extra falls back to
		// index 0.
		if (requestCode == 97 && data != null) {
			int index = data.getIntExtra("gushiIndex", 0);
			listView.setSelection(index);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Only the header's left button is registered with this listener.
		this.finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gushi_main);
		bindViews();
		bindAdapter();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position equals the index into poemTitles because ArrayAdapter keeps the array's
		// order.
		Intent intent = new Intent(GushiActivity.this, GushiDisplayActivity.class);
		intent.putExtra("gushiIndex", position);
		startActivityForResult(intent, 97);
	}

}
