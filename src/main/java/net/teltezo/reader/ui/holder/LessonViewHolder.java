/*
 * Plain holder for a lesson row's views, stored as the row's tag by LessonListAdapter.
 */
package net.teltezo.reader.ui.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class LessonViewHolder {
	public ImageView icon;
	public TextView nameText;
	public TextView pageText;
}
