/*
 * Runs one book import off the UI thread and shows a progress dialog the user cannot cancel, from
 * construction until the result arrives. doInBackground passes the path array to importFile, which
 * turns the activity's boolean into "successed" or "failed". onPostExecute dismisses the dialog
 * and reports the outcome through showImportResult.
 */
package net.teltezo.reader.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class ImportTask extends AsyncTask{
	ProgressDialog progressDialog;
	final FileBrowserActivity activity; 
	public ImportTask(FileBrowserActivity activity, Context context){
		this.activity = activity;
		progressDialog = new ProgressDialog(context);		
		progressDialog.setMessage("Importing...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}	
	protected String importFile(String... filePath){
		if(activity.importFile(filePath[0])){
			return "successed";
		}else{
			return "failed";
		}
	}	
	protected void showResult(String result) {
		progressDialog.dismiss();
		if ("successed".equals(result)) {			
			activity.showImportResult(true);
		} else {
			activity.showImportResult(false);
		}
	}
	@Override
	protected Object doInBackground(Object... objects) {	
		return importFile((String[]) objects);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((String)result);
	}	
}
