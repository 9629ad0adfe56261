/*
 * Timer task that copies the player's current position into the study screen's seek bar. It only
 * ever moves the bar forward, so a lower reading never pulls it back.
 */
package net.teltezo.reader.ui.studyface;

import java.util.TimerTask;

import net.teltezo.reader.media.AudioPlayer;

class PlaybackProgressTask extends TimerTask {

	final ImageSwitchStudyFace activity;
	private final AudioPlayer player;

	PlaybackProgressTask(ImageSwitchStudyFace activity,AudioPlayer player) {
		this.activity = activity;
		this.player=player;
	}

	@Override
	public void run() {
		int total = player.getDuration();
		int current = player.getCurrentPosition();
		if (current > this.activity.progressBar.getProgress()) {
			this.activity.progressBar.setProgress(current);
		}
	}
}
