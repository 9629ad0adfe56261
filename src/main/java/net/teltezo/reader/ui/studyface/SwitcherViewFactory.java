/*
 * Creates the image views that the study screen's switcher alternates between. Each view scales
 * its page to fit and aligns it to the start edge.
 */
package net.teltezo.reader.ui.studyface;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class SwitcherViewFactory implements ViewSwitcher.ViewFactory   
{   
	 final ImageSwitchStudyFace activity;
	 
	 SwitcherViewFactory(ImageSwitchStudyFace activity) {
		 this.activity = activity;
	 }
	
	//复写ViewSwitcher.ViewFactory中的makeView()方法   
	public View makeView() {    
		ImageView view = new ImageView(this.activity);    
		view.setScaleType(ImageView.ScaleType.FIT_START);  
		return view;    
	}   
}
