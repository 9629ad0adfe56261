/*
 * Lists the entries of a fixed import directory and, on a tap, starts an ImportTask for the chosen
 * file. loadFiles fills the package-visible files list with FileEntry records, which
 * FileBrowserAdapter reads directly. The task calls importFile on a worker thread and
 * showImportResult on the UI thread.
 */
package net.teltezo.reader.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import me.lorvorix.ct.R;

import net.teltezo.reader.util.BookImporter;

public class FileBrowserActivity extends Activity implements
AdapterView.OnItemClickListener
{
	private ListView fileList;	
	private FileBrowserAdapter adapter = null;	
	List files = null;
	private void initViews(){
		fileList = (ListView)findViewById(R.id.filebrowser);
		fileList.setOnItemClickListener(this);		
	}
	
	/**
	 * Called from ImportTask.onPostExecute, so it runs on the UI thread and can show a toast.
	 */
	void showImportResult(boolean result){
		if(result){Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\u0279\ufffd!", Toast.LENGTH_SHORT).show();}
		else{ Toast.makeText(this, "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd!", Toast.LENGTH_SHORT).show();}
	}
	/**
	 * Called from ImportTask.doInBackground, off the UI thread. It builds a BookImporter for the
	 * path and returns the result of importBook.
	 */
	boolean importFile(String filePath){
		BookImporter importer = new BookImporter(filePath, this); 
		return importer.importBook();		
	}
	
	private void loadFiles()
	{
		// The list is rebuilt on every call. listFiles returns null when the directory is missing
		// or unreadable, and the loop guard turns that into an empty list. The adapter is created
		// once; later calls only notify it.
		files = new LinkedList();
		File[] list = new File("/sdcard/aidiunet/import/").listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			FileEntry entry = new FileEntry();
			entry.path = list[i].getPath();
			entry.title = list[i].getName();
			files.add(entry);
		}
		if(adapter == null){
			adapter = new FileBrowserAdapter(this);
			fileList.setAdapter(adapter);
		}
		else{
			adapter.notifyDataSetChanged();
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.filebrowser_main);
		initViews();
		loadFiles();
	} 
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// If the file was deleted after the list was built, only a toast appears. Otherwise a
		// check on the title's index decides between a toast and starting the import.
		FileEntry file = (FileEntry) files.get(position);	
		String filePath = file.path;
		File booklinkFile = new File(filePath);		
		if (!booklinkFile.exists()) {
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();			
		} else {
			String title = ((FileEntry) files.get(position)).title;
			int index = title.indexOf("");
			if (index <2) {
				Toast.makeText(this, "",Toast.LENGTH_SHORT).show();
			} else {
				title.substring(0, index);	
				// The task shows its progress dialog in its constructor, so it has to be created
				// on the UI thread, as it is here.
				ImportTask task = new ImportTask(this,this);
				task.execute(new String[]{filePath});		
			}
		}
	}
}
