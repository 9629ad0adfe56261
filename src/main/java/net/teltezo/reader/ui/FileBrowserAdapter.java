/*
 * Adapts FileBrowserActivity's files list to list rows. It reads the activity's field on every
 * call, so new contents show once notifyDataSetChanged runs. Rows reuse the lesson item layout and
 * keep a LessonViewHolder in the row's tag, so recycled rows skip findViewById. Only the name text
 * is set.
 */
package net.teltezo.reader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import me.lorvorix.ct.R;

import net.teltezo.reader.ui.holder.LessonViewHolder;

class FileBrowserAdapter extends BaseAdapter
{
	final FileBrowserActivity activity;
	FileBrowserAdapter(FileBrowserActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so the list stays empty until loadFiles has run.
		return activity.files != null ? 
				activity.files.size() : 0;
	}
	@Override
	public Object getItem(int index)
	{
		return null;
	}
	@Override
	public long getItemId(int index)
	{
		return 0;
	}
	@Override
	public View getView(int index, View view, ViewGroup viewGroup)
	{
		if(activity.files == null) {
			view = null;
		} else {
			LessonViewHolder holder;
			// Recycled rows already carry their holder in the tag. New rows are inflated without a
			// parent and given a fresh holder.
			if(view == null){
				holder = new LessonViewHolder();
				view = LayoutInflater.from(activity).inflate(
					R.layout.lesson_list_item, null);
				holder.icon = (ImageView)view.findViewById(R.id.lesson_icon);
				holder.nameText = (TextView)view.findViewById(R.id.lesson_name);				
				view.setTag(holder);
			}else{
				holder = (LessonViewHolder)view.getTag();
			}
			holder.nameText.setText(
				((FileEntry)activity.files.get(index)).title);			
		}
		
		return view;
	}
}
