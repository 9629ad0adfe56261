/*
 * Plays one audio clip at a time by reusing this MediaPlayer subclass. Each play call resets the
 * player, loads either an asset through the Context's AssetManager or a filesystem path, prepares
 * synchronously and starts. Success is reported as a boolean instead of being thrown. The
 * completion and error callbacks are empty.
 */
package net.teltezo.reader.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer extends MediaPlayer implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private Context context;

	public AudioPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Calls stop only while playing, so an idle or already stopped player is left alone. The
	 * result is always true.
	 */
	public boolean stopPlayback() {
		if (this.isPlaying()) {
			this.stop();
		}
		return true;
	}

	/** 播放asset数据 */
	public boolean playAsset(String path) {
		boolean res = false;
		AssetManager am = this.context.getAssets();
		AssetFileDescriptor fd = null;
		try {
			// reset returns the player to the idle state, which setDataSource needs whatever state
			// the previous clip left behind.
			this.reset();
			fd = am.openFd(path);
			this.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd
					.getLength());
			fd.close();
			this.prepare();
			this.start();
			res = true;
		} catch (IOException e) {
			// Only IOException is turned into false here, so runtime exceptions such as
			// IllegalStateException reach the caller; playFile instead catches every Exception.
			res = false;
		}
		return res;
	}

	/** 播放路径文件 */
	public boolean playFile(String path) {
		boolean res = false;
		try {

			this.reset();
			this.setDataSource(path);
			this.prepare();
			this.start();
			res = true;
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		return false;
	}

}
