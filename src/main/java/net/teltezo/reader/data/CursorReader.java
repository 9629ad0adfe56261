/*
 * Base helpers that read a column by name. When the cursor lacks that column, getColumnIndex gives
 * -1 and the helpers return null or 0 instead of failing.
 */
package net.teltezo.reader.data;

import android.database.Cursor;

public class CursorReader {

	protected String getStringColumn(Cursor cursor, String columnName) { 
		String result = null;
		int index;
		
		index = cursor.getColumnIndex(columnName);
		if( index >= 0 ) {
			result = cursor.getString(index);
		}		
		
		return result;		
	}
	
	protected int getIntColumn(Cursor cursor, String columnName) { 
		int result = 0;
		int index;
		
		index = cursor.getColumnIndex(columnName);
		if( index >= 0 ) {
			result = cursor.getInt(index);
		}		
		
		return result;		
	}
}
