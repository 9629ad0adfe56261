/*
 * Shows an about screen with a feedback box. onCreate inflates the layout and initViews wires the
 * header back button and the submit button; showAboutInfo then fills the about text from the
 * launching intent's "aboutstr" extra and builds a contact block that includes the installed
 * version name. onClick either passes the trimmed feedback text to MailUtil.sendMail or closes the
 * screen, and onResume/onPause report page visibility to PageTracker.
 */
package me.lorvorix.ct.ui.subactivity;

import analytics.agent.session.PageTracker;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import me.lorvorix.ct.R;
import me.lorvorix.ct.common.MailUtil;
import me.lorvorix.ct.ui.BaseActivity;

public class AboutAndFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

    private TextView aboutText;
    private EditText feedbackEdit;
	private String aboutStr;
	private TextView companyText;
    private Button submitButton;

	private void initViews() {
		TextView textView = (TextView) findViewById(R.id.tv_header_title);
		textView.setText(getResources().getString(R.string.top_menu_about));

		Button btnLeft = (Button) findViewById(R.id.btn_header_left);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(getResources().getString(R.string.top_menu_back));
		btnLeft.setOnClickListener(this);

		aboutText = (TextView) findViewById(R.id.about);
        feedbackEdit = (EditText) findViewById(R.id.feedback);
        submitButton = (Button) findViewById(R.id.btn_ok_edit);
        submitButton.setOnClickListener(this);
		companyText = (TextView) findViewById(R.id.aboutcompany);
	}

	/**
	 * Must run after initViews, because it writes into aboutText and companyText, which stay null
	 * until they are looked up there.
	 */
	private void showAboutInfo() {
        aboutStr = this.getIntent().getStringExtra("aboutstr");
		aboutText.setText(aboutStr);
		StringBuffer buffer = new StringBuffer();
		PackageManager manager = this.getPackageManager();
		// Starts empty so that if the package lookup below throws, the first line still reads the
		// app name followed by a space.
		String versionName="";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Lines are joined with "\r\n": app name and version, then three contact lines taken from
		// string resources.
		buffer.append(getString(R.string.app_name)).append(" ")
				.append(versionName).append("\r\n")
				.append(getString(R.string.about_companyinfo_name)).append("\r\n")
				.append(getString(R.string.about_companyinfo_email)).append("\r\n")
				.append(getString(R.string.about_companyinfo_qq));
		companyText.setText(buffer.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok_edit:
            // The feedback text is trimmed before it is handed to MailUtil together with a fixed
            // one-element recipient array.
            MailUtil.sendMail(this, new String []{"feedback@ct.example"},feedbackEdit.getText().toString().trim());
			break;
		case R.id.btn_header_left:
			this.finish();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutandfeedback);
		aboutStr = this.getIntent().getStringExtra("aboutstr");
		initViews();
		showAboutInfo();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
	
}
