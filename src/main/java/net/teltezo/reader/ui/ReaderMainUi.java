/*
 * Main screen. It sets up the shared reader settings from the display size, checks external
 * storage, restores saved settings and copies bundled databases, then routes button taps. The load
 * button opens the file browser, and the content button opens ContentSelect for a result. The
 * study button prepares the current book and opens the image study screen. A RESULT_OK from
 * ContentSelect starts study at once. Before each study launch, startStudy puts a new
 * AudioController in the settings for the study screens to read.
 */
package net.teltezo.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import me.lorvorix.ct.R;

import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.util.DbCopier;
import net.teltezo.reader.util.SdCardHelper;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.ui.studyface.ImageSwitchStudyFace;

public class ReaderMainUi extends Activity
implements View.OnClickListener
{
	private Button btnReturn;
	private Button btnLoad;
	private Button btnStudy;
	private Button btnContent;
	private Button btnFeedback;
	private TextView imageView;
	private ReaderSettings settings; 
	private void initViews()
	{
		btnLoad = (Button) findViewById(R.id.btn_load);		
		btnLoad.setOnClickListener(this);
		btnReturn = (Button) findViewById(R.id.BtnRtn);		
		btnReturn.setOnClickListener(this);
		btnStudy = (Button) findViewById(R.id.btn_study);		
		btnStudy.setOnClickListener(this);
		btnStudy.setText(getString(R.string.start_study) + "    ");
		btnContent = (Button) findViewById(R.id.btn_content);		
		btnContent.setOnClickListener(this);
		btnContent.setText(getString(R.string.content_select) + "    ");
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnFeedback.setOnClickListener(this);
		btnFeedback.setVisibility(View.GONE);	
		imageView = (TextView) findViewById(R.id.ImageView04);
		imageView.setOnClickListener(this);;		
	}
	private void openFileBrowser()
	{
		Intent intent = new Intent();
		intent.setClass(this, FileBrowserActivity.class);
		startActivity(intent);
	}    	
	/**
	 * Each study launch stores a fresh AudioController in the shared settings, replacing any
	 * earlier one. Request code 21 has no branch in onActivityResult, so that result is ignored
	 * here.
	 */
	private void startStudy(){
		if(settings.currentBook == null){
			Toast.makeText(this, "", Toast.LENGTH_LONG).show();
		}else{			
	    	settings.audioController = new AudioController(this);	    	
			Intent intent = new Intent();
			intent.setClass(this, ImageSwitchStudyFace.class);				
			startActivityForResult(intent, 21);			
		}		
	} 	
	/**
	 * Request code 23 is the one onActivityResult checks so that choosing a lesson leads straight
	 * into study.
	 */
	private void openContentSelect(){		
		Intent intent = new Intent();
		intent.setClass(this, ContentSelect.class);
		startActivityForResult(intent, 23);					
	}	
	/**
	 * Settings are set up from the screen's pixel width and height before anything else. Saved
	 * settings are restored only when the storage check passes; on failure the newly built
	 * settings stay in place.
	 */
	private boolean initReader()
	{
		boolean result = false;
		DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);          		 
	    settings = ReaderSettings.init(
	    	metrics.widthPixels, metrics.heightPixels);
		if (initSdCard())
		{  		         			
			Log.i("MainActivity", "initSDCard success");				
			settings.restore(this);	     	        	        
			result = true;
		}
		else
		{
			Log.i("MainActivity", "initSDCard failed");			
		}		
		return result;
	} 
	
	/**
	 * Creates the data directories only when storage is mounted. The returned boolean tells
	 * initReader whether to restore the saved settings.
	 */
	private boolean initSdCard()
	{
		boolean result;
		SdCardHelper helper = new SdCardHelper(this);
		if (!helper.isMounted())
		{
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			result =  false;
		}
		else
		{
			helper.createDataDirs();
			result =  true;
		}			
		return result;
	}
	
	/**
	 * The && chain stops at the first failed copy, so a failure in the first copy skips the
	 * second.
	 */
	private boolean initDatabase()
	{
		DbCopier copier = new DbCopier(this);
		boolean result = true;
		result = result && copier.copyDbFromAssets("", "/sdcard/examplereader/data/xgn1/", "flyer.db");
		result = result && copier.copyDbFromAssets("", "/sdcard/examplereader/data/xgn1/", "");
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);		
		switch(requestCode)
		{
		case 23: 					
			ReaderSettings.getInstance();		
			if (resultCode == Activity.RESULT_OK)
			{					
				startStudy();	
			} 
			break;
		}
	} 
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.btn_load:	
			openFileBrowser();
			break;	
		case R.id.btn_content:
			openContentSelect();
			break;
		case R.id.btn_study:			
			// Study needs a current book whose prepare call succeeds. If either check fails, a
			// toast appears and the screen stays.
			if (settings.currentBook == null)
			{			
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				return;
			}			
			if (settings.currentBook.prepare(this))
			{
				startStudy();
			} 
			else
			{
				Toast.makeText(this, "",Toast.LENGTH_SHORT).show();
			} 			
			break;			
		case R.id.BtnRtn:			
			finish();
			break;
		}
	}	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{				
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		initViews();	
		// initReader replaces this value with the object returned by ReaderSettings.init.
		settings = ReaderSettings.getInstance();
	    // Database copying is attempted only when initReader reports that storage is mounted.
	    if(initReader())
	    {
	    	initDatabase();     	
	    }
	    else
	    {
	    	Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	    } 
	}
	
}
