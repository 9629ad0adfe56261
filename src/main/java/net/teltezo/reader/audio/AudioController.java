/*
 * Plays voice recordings for the book held by ReaderSettings and passes page and lesson navigation
 * to that Book. The constructor loads the book's pages and lessons if needed and restores its
 * current page, so later calls can rely on both. Each play method first stops any playback in
 * progress. It then plays a file found on disk, or hands a relative path to the player's asset
 * playback.
 */
package net.teltezo.reader.audio;

import android.content.Context;

import java.io.File;

import net.teltezo.reader.media.AudioPlayer;
import net.teltezo.reader.model.Book;
import net.teltezo.reader.model.Content;
import net.teltezo.reader.model.Page;
import net.teltezo.reader.data.BookDatabase;
import net.teltezo.reader.data.ReaderSettings;

public class AudioController {

	private Book book;
	private BookDatabase manager;
	public AudioPlayer player;
	
	public AudioController(Context context) {
		init(context);
	}
	
	/**
	 * A current page without an id falls back to the first page. Otherwise the page is looked up
	 * again by id in the loaded list, and currentPage becomes null if no page has that id.
	 */
	private boolean init(Context context) {
		
		book = ReaderSettings.getInstance().currentBook;
		
		manager = BookDatabase.getInstance();
		
		if(book.pages == null) {
			book.loadData(context);
		}
		
		if(book.currentPage == null || book.currentPage.pageId == null) {
			book.currentPage = book.selectPage(0);
		} else {
			book.currentPage = book.selectPageById(book.currentPage.pageId);
		}
		
		player = new AudioPlayer(context);
		
		return true;
	}

	public Page getCurrentPage() {
		return book.currentPage;
	}
	
	/**
	 * Playback stops before the null checks, so a null content or voice still silences the player.
	 * For non-English the name gets a "chs_" prefix, so voice "a1.mp3" becomes "chs_a1.mp3" in
	 * both the disk and asset paths.
	 */
	public void playContent(Page page, Content content, boolean isEnglish) {
		if(player.isPlaying()) {
			player.stopPlayback();
		}
		
		String voiceFile;
		
		if(content == null || content.voice == null) {
			return ;
		}
		
		if(isEnglish) {
			voiceFile = BookDatabase.getVoiceDir(page) + content.voice;
		} else {
			voiceFile = BookDatabase.getVoiceDir(page) + "chs_" + content.voice;
		}
		
		if((new File(voiceFile)).exists()) {
			player.playFile(voiceFile);
		} else {
			if(isEnglish) {
				voiceFile = BookDatabase.getRelativeVoiceDir(page) + content.voice;
			} else {
				voiceFile = BookDatabase.getRelativeVoiceDir(page) + "chs_" + content.voice;
			}
			
			player.playAsset(voiceFile);
		}
	}
	
	/**
	 * Returns true only when the page's voice file exists on disk; unlike playPage, it has no
	 * asset fallback.
	 */
	public boolean playCachedVoice(Page page) {
		boolean result = false;
		
		if(player.isPlaying()) {
			player.stopPlayback();
		}
		
		String voiceFile;
		
		if(page == null || page.voice == null) {
			return result;
		}
		
		voiceFile = BookDatabase.getVoiceDir(page)+page.voice;
			
		if((new File(voiceFile)).exists()) {
			player.playFile(voiceFile);
			result = true;
		} 

		return result;
	}
	
	public boolean playPage(Page page) {
		boolean result = false;
		
		if(player.isPlaying()) {
			player.stopPlayback();
		}
		
		if(page == null || page.voice == null) {
			return result;
		}
		String voiceFile = BookDatabase.getVoiceFile(page);
		
		if((new File(voiceFile)).exists()) {
			player.playFile(voiceFile);
			result = true;
		} else {
			voiceFile = BookDatabase.getVoiceFilePath(page);
			// Returns false for a null page or voice; otherwise the result is true for a disk
			// file, or whatever playAsset returns.
			result = player.playAsset(voiceFile);
		}
		
		return result;
	}
	
	public Page nextPage() {
		return book.nextPage();
	}

	public Page previousPage() {
		return book.previousPage();
	}

	public Page previousLesson() {
		return book.previousLesson();
	}

	public Page nextLesson() {
		return book.nextLesson();
	}
	
	public void pause() {
		if(player.isPlaying()) {
			player.pause();
		}
	}
}
