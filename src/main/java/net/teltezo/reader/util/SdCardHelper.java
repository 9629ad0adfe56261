/*
 * Records whether external storage is mounted at construction and, if it is, creates the app's
 * fixed data and import directories on it.
 */
package net.teltezo.reader.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * sd卡辅助类
 * 
 *
 */

public class SdCardHelper {
	private boolean mounted;
	private String rootPath = null;

	/**
	 * Storage state is sampled only here, so later mounts or unmounts are not seen by isMounted or
	 * createDataDirs.
	 */
	public SdCardHelper(Context context) {
		mounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (mounted) {
			rootPath = Environment.getExternalStorageDirectory().toString();
		}
	}

	public boolean isMounted() {
		return mounted;
	}

	/**  创建sdcard数据目录 */
	public boolean createDataDirs() {
		boolean flag = true;

		if (!this.mounted) {
			Log.i("SDcardAc", "SDCard not exist");
			flag = false;
		} else {
			Log.i("SDcardAc", "SDCard build path");

			File data_dir = new File("/sdcard/aidiunet/data/");
			if (!data_dir.exists()) {
				data_dir.mkdirs();
			}

			File sys_dir = new File("/sdcard/aidiunet/data/");
			if (!sys_dir.exists()) {
				sys_dir.mkdirs();
			}

			File import_dir = new File("/sdcard/aidiunet/import/");
			if (!import_dir.exists()) {
				import_dir.mkdirs();
			}

			File user_dir = new File("/sdcard/aidiunet/data/");
			if (!user_dir.exists()) {
				user_dir.mkdirs();
			}
			flag = true;
		}

		return flag;
	}

}
