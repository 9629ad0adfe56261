/*
 * Copies a bundled database file from the app's assets into a target directory the first time it
 * is needed, and leaves any existing copy untouched.
 */
package net.teltezo.reader.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbCopier {
	private Context context;

	public DbCopier(Context context) {
		this.context = context;
	}

	/**
	 * Returns false for a null argument or a failed copy, and true both after copying and when the
	 * target file already exists. The asset is looked up as srcPath + dbName with no separator
	 * added, so srcPath must end with one, e.g. "db/" + "books.db".
	 */
	public boolean copyDbFromAssets(String srcPath, String descPath,
			String dbName) {
		if (srcPath == null || descPath == null || dbName == null) {
			System.out
					.println("BH:The in parameters is invalidate of copyDbToData");
			return false;
		}

		boolean res = true;
		File dbFile = new File(descPath, dbName);
		if (!dbFile.exists()) {
			System.out
					.println("BH:The db is not existes,then created it");
			AssetManager am = this.context.getAssets();
			try (InputStream sourceStream = am.open(srcPath + dbName)) {
				File dbDir = new File(descPath);
				// mkdir creates only the last directory level, so descPath's parent must exist for
				// the output stream to open.
				if (!dbDir.exists()) {
					if (dbDir.mkdir()) {

					}
				}

				try (OutputStream desStream = new FileOutputStream(dbFile)) {
					byte buffer[] = new byte[1024];
					int length;
					while ((length = sourceStream.read(buffer)) > 0) {
						desStream.write(buffer, 0, length);
					}
				}
			} catch (IOException e) {
				String exs = e.toString();
				e.printStackTrace();
				System.out
						.println("BH:The db copy failured:" + exs);
				res = false;
				// a part-written copy would pass the exists check on the next call
				dbFile.delete();
			}

		}
		return res;
	}
}
