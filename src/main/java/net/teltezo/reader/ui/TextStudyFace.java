/*
 * Shows the current page's text in a list and turns pages with horizontal flings. The
 * AudioController stored in the shared settings serves as the page navigator. onCreate binds the
 * views and then calls initData, which reads the current page from the controller and shows it.
 * Touches on the list go to a GestureDetector, whose onFling calls nextPage or previousPage. The
 * buttons play the page's cached voice, toggle the flipped display flag, or finish with
 * RESULT_FIRST_USER or RESULT_CANCELED so the caller can tell them apart.
 */
package net.teltezo.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import me.lorvorix.ct.R;

import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.media.AudioPlayer;
import net.teltezo.reader.data.ReaderSettings;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.ui.adapter.TextListAdapter;

public class TextStudyFace extends Activity implements GestureDetector.OnGestureListener,
View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private AudioPlayer audioPlayer;	
	private Button btnReturn, btnTextSwitch, btnChsDisplay;
	private ListView contentList;
	private TextListAdapter pageAdapter;
	private GestureDetector gestureDetector;
	
	private ReaderSettings session;
	private AudioController navigator;
	private Page currentPage;
	/**
	 * session.audioController must be set before this screen starts. ReaderMainUi.startStudy sets
	 * it before launching a study screen.
	 */
	private void initData()
	{	
		session = ReaderSettings.getInstance();
		navigator = session.audioController;
		currentPage = navigator.getCurrentPage();		
		showPage(currentPage);
		audioPlayer = navigator.player;
    	gestureDetector = new GestureDetector(this);
    	gestureDetector.setIsLongpressEnabled(true);
    }
	/**
	 * Loads the page's contents on first display, then creates the adapter once or hands it the
	 * page. The adapter gets currentPage, not the argument, so callers set currentPage first, as
	 * nextPage and previousPage do. A null page leaves the list unchanged.
	 */
	private void showPage(Page page)
	{
		if(page != null){
			if (page.contents == null){
				page.loadContents(this);
			}
			if(pageAdapter == null)
			{
				pageAdapter = new TextListAdapter(this, currentPage, navigator);	
				contentList.setAdapter(pageAdapter);
			}else{
				pageAdapter.setPage(currentPage);
			}
		}				
	} 
	private void initViews()
	{
		contentList = (ListView) this.findViewById(R.id.content_list);				
		contentList.setOnTouchListener(this);	
		btnReturn = (Button) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(this);
		btnTextSwitch =(Button)findViewById(R.id.text_switch);
		btnTextSwitch.setOnClickListener(this);
		btnChsDisplay =(Button)findViewById(R.id.chs_display);
		btnChsDisplay.setOnClickListener(this);		
	}
	
	/**
	 * Past the last page the navigator returns null. The toast shows, currentPage becomes null and
	 * showPage does nothing, so the old text stays on screen.
	 */
	private void nextPage(){
		Page page = navigator.nextPage();
		if(page == null){Toast.makeText(this, "this is the last page", Toast.LENGTH_LONG).show();}
		currentPage = page;
		showPage(currentPage);
	}
	/**
	 * Mirrors nextPage for the first page: a null result leaves the old text showing and
	 * currentPage null.
	 */
	private void previousPage(){
		Page page = navigator.previousPage();
		if(page == null){Toast.makeText(this, "this is the first page", Toast.LENGTH_LONG).show();}		
		currentPage = page;
		showPage(currentPage);
	}	
   
	@Override
	public void onClick(View view){    	
    	switch(view.getId()){    	
    	case R.id.hide_control:    		
    		navigator.playCachedVoice(currentPage);
    		break;
    	case R.id.text_switch:    		
			// RESULT_FIRST_USER lets the caller tell a switch request from a plain return, which
			// uses RESULT_CANCELED.
			setResult(RESULT_FIRST_USER);
			finish();    		
    		break;
    	case R.id.chs_display:    		
			// Inverts the shared flipped flag, then asks the adapter to redraw its rows.
			if(session.flipped){session.flipped = false;}else{session.flipped = true;}
    		pageAdapter.notifyDataSetChanged();
    		break;
    	case R.id.btn_return:
    		setResult(RESULT_CANCELED);
			finish();
			break;    		
    	}
    }
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);            
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,             
                WindowManager.LayoutParams.FLAG_FULLSCREEN);        
        setContentView(R.layout.text_study_face);
        initViews();
		initData();				
	} 
	
	@Override
	public void onItemClick(AdapterView view, View v, int position, long id) {	
	}
	@Override
	public boolean onItemLongClick(AdapterView view, View v, int position, long id) {
		return false;
	}	
	@Override
	public boolean onTouch(View v, MotionEvent event) {				
		// Every touch on the list goes to the detector. Returning its result lets the list keep
		// scrolling when the detector does not consume the event.
		return gestureDetector.onTouchEvent(event);		
	}	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	/**
	 * A page turns only when vertical travel is at most 100 pixels either way, horizontal travel
	 * exceeds 100 and horizontal speed exceeds 200. For example, a swipe from x=400 to x=250 at
	 * velocityX -800 travels 150 > 100, so nextPage runs; the reverse swipe runs previousPage. The
	 * method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// vertical flings do not turn the page
		if (e1.getY() - e2.getY() > 100) {	
			} else if (e2.getY() - e1.getY() > 100) {
		} else if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 200) {
			 nextPage();
		} else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 200) {
			 previousPage();
		}
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
