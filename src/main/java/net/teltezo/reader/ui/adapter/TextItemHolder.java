/*
 * Holds the views of one sentence row, so TextListAdapter can refill a recycled row without
 * looking its views up again.
 */
package net.teltezo.reader.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class TextItemHolder {
	TextView englishText;
	TextView chineseText;
	ImageView speakerIcon;
	ImageView micIcon;
	final TextListAdapter adapter;
	
	public TextItemHolder(TextListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
