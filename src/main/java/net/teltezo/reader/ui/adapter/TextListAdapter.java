/*
 * Lists the sentences of one page, each row showing its English text and, when the shared settings
 * have the flipped flag set, a Chinese line as well. Rows are recycled through TextItemHolder
 * tags. The speaker and mic icons of every row share this adapter as click listener and carry the
 * row position as their tag. onClick uses that position to find the sentence and pass it, with the
 * page, to the audio controller. setPage swaps the page and refreshes the list.
 */
package net.teltezo.reader.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import me.lorvorix.ct.R;

import net.teltezo.reader.audio.AudioController;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.data.ReaderSettings;

public class TextListAdapter extends BaseAdapter implements 
		View.OnClickListener
{
	private Page page;
	private List items;
	private Context context;
	private AudioController controller;
	private ReaderSettings settings;
	
	public TextListAdapter(Context context,Page page,AudioController controller) {
		this.context=context;
		this.page=page;
		// The page's contents list is used directly; if it is null, getCount reports zero rows.
		items = this.page.contents;
		this.controller = controller;
		this.settings=ReaderSettings.getInstance();
	}
	
	public void setPage(Page page) {
		this.page = page;
		items=this.page.contents;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items!=null?items.size():0;
	}

	public Object getItem(int position) {
		// Positions past the end give null instead of throwing.
		return items!=null && items.size()>position?items.get(position):null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Content item = (Content) this.getItem(position);
		TextItemHolder holder;
		if(convertView==null) {
			holder=new TextItemHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.text_item, null);
			holder.englishText=(TextView) convertView.findViewById(R.id.text_eng_item);
			holder.chineseText=(TextView) convertView.findViewById(R.id.text_chs_item);
			holder.speakerIcon=(ImageView) convertView.findViewById(R.id.item_speaker);
			holder.speakerIcon.setOnClickListener(this);
			holder.micIcon=(ImageView) convertView.findViewById(R.id.item_mic);
			holder.micIcon.setOnClickListener(this);
			convertView.setTag(holder);
		}else{
			holder = (TextItemHolder) convertView.getTag();
		}
		if(settings.flipped) {
			holder.chineseText.setVisibility(View.VISIBLE);
			String chineseStr = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
			// A missing translation, including the literal text "null", keeps the fixed
			// placeholder.
			if(item.chinese!=null && !"null".equals(item.chinese)) {
				chineseStr=item.chinese;
			}
			holder.chineseText.setText(chineseStr);
		}else {
			holder.chineseText.setVisibility(View.GONE);
		}
		holder.englishText.setText(item.english);
		// Positions are stored again each time a row is bound, because a recycled row's icons
		// would otherwise still point at the row's old position.
		holder.speakerIcon.setTag(position);
		holder.micIcon.setTag(position);
		return convertView;
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.item_speaker:
			Integer clickedPosition = (Integer) v.getTag();
			Content sentence = (Content) items.get(clickedPosition);
			// Plays the chosen sentence's English clip.
			controller.playContent(page, sentence, true);
			break;
		case R.id.item_mic:
			Log.i("content","**********do recorder");
		}
	}

}
