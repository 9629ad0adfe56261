/*
 * Feeds a list view with one row per lesson, showing each lesson's name and its starting page
 * number. Rows are reused through a holder stored as the view's tag. When the shared download
 * tracker reports that the lesson at a row's position still needs downloading, the name gets a
 * click-to-download note. setLessons swaps the list but does not itself refresh the view.
 */
package net.teltezo.reader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.lorvorix.ct.R;
import me.lorvorix.download.DownloadTracker;

import net.teltezo.reader.model.Lesson;
import net.teltezo.reader.ui.holder.LessonViewHolder;

public class LessonListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list whose elements getView casts to Lesson, so it must hold only Lesson objects.
	 */
	private List lessons;
	private DownloadTracker downloads;
	
	public LessonListAdapter(Context ctx,List lessons) {
		context=ctx;
		this.lessons=lessons;
		this.downloads=DownloadTracker.getInstance(ctx);
	}

	public void setLessons(List lessons) {
		this.lessons = lessons;
	}

	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return lessons!=null?lessons.size():0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LessonViewHolder holder;
		if(convertView==null) {
			holder = new LessonViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.lesson_list_item, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.lesson_icon);
			holder.nameText=(TextView) convertView.findViewById(R.id.lesson_name);
			holder.pageText=(TextView) convertView.findViewById(R.id.lesson_start_page_number);
			convertView.setTag(holder);
		}else{
			holder = (LessonViewHolder)convertView.getTag();
		}
		
		// The tracker is asked by row position, so its indexing has to follow the order of this
		// list.
		if(downloads.needsDownload(position)) {
			StringBuilder name=new StringBuilder();
			name.append(((Lesson)lessons.get(position)).name);
			name.append("(点击下载)");
			holder.nameText.setText(name.toString());
		}else{
			holder.nameText.setText(((Lesson)lessons.get(position)).name);
		}
		holder.pageText.setText("P."+((Lesson)lessons.get(position)).pageNumber);
		return convertView;
	}

}
