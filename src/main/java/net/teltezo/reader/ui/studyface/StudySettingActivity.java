/*
 * Settings screen for two shared flags: showing Chinese hints and auto-playing Chinese audio. It
 * copies both flags from ReaderSettings into local fields, the checkboxes edit only those copies,
 * and the save button writes them back. The result tells the caller whether anything changed:
 * RESULT_OK after a change, RESULT_CANCELED when both values match. ImageSwitchStudyFace uses this
 * result to decide whether to redraw its hint.
 */
package net.teltezo.reader.ui.studyface;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import me.lorvorix.ct.R;

import net.teltezo.reader.data.ReaderSettings;

public class StudySettingActivity extends Activity implements
	View.OnClickListener,
	CompoundButton.OnCheckedChangeListener
{
	private CheckBox chineseCheck;
	private CheckBox chinesePlayCheck;
	
	private Button saveButton;
	
	ReaderSettings settings;
	
	private boolean showChinese;
	private boolean playChinese;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.popupcontrolpanel);
		settings=ReaderSettings.getInstance();
		if(settings.rotated) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		showChinese=settings.showHints;
		playChinese=settings.autoPlay;
		this.saveButton=(Button) findViewById(R.id.btn_save_setting);
		this.saveButton.setOnClickListener(this);
		this.chineseCheck=(CheckBox) findViewById(R.id.checkChinese);
		// Listeners are attached before setChecked, so the initial state also passes through
		// onCheckedChanged. This has no effect, because it stores the same value back.
		this.chineseCheck.setOnCheckedChangeListener(this);
		this.chineseCheck.setChecked(showChinese);
		this.chinesePlayCheck=(CheckBox) findViewById(R.id.checkChineseplay);
		this.chinesePlayCheck.setOnCheckedChangeListener(this);
		this.chinesePlayCheck.setChecked(playChinese);
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch(buttonView.getId()) {
		case R.id.checkChinese:
			this.showChinese=chineseCheck.isChecked();
			break;
		case R.id.checkChineseplay:
			this.playChinese=chinesePlayCheck.isChecked();
			break;
		}
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_save_setting:
			if(settings.showHints==showChinese 
					&& settings.autoPlay==playChinese) {
				// Pressing save without any change still closes the screen, just with
				// RESULT_CANCELED.
				this.setResult(RESULT_CANCELED);
				finish();
			}else{
				settings.showHints=showChinese;
				settings.autoPlay=playChinese;
				this.setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
}
