/*
 * Tracks one keyed value taken from the subclass's getSource. When update finds a normalised value
 * that is non-null and different from the stored one, it stores that value with a timestamp and a
 * higher change count. It also appends an old-to-new entry to a history kept to ten. restore
 * reloads the state and this key's history entries from a snapshot. isBelowThreshold reports
 * whether at most 20 changes have occurred.
 */
package app.rpc.codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class StateTracker {
	private SyncState state;
	private final String key; 
	private List history;
	private final int maxHistorySize = 10;//历史的最大记录数
	private final int thresholdLevel = 20;
	public StateTracker(String key){
		this.key = key;
	}
	public abstract String getSource();
	
	private boolean updateState() {
		String curValue = null;
		String oldValue = null;
		int count = 0;
		if (state != null) {
			oldValue = state.getValue();
			count = state.getCount();
		}
		curValue = normalize(getSource());
		// A blank, "0" or "unknown" source normalises to null and is ignored, so it never
		// overwrites the stored value or counts as a change.
		if ((curValue == null) || (curValue.equals(oldValue))) {
			return false;
		}
		if (state == null) {
			state = new SyncState();
		}
		state.setValue(curValue);
		state.setTimestamp(System.currentTimeMillis());
		state.setCount(++count);
		
		HistoryEntry en = new HistoryEntry();
		en.setKey(key);
		en.setNewValue(curValue);
		en.setOldValue(oldValue);
		en.setTimestamp(state.getTimestamp());
		
		if (history == null) {
			history = new ArrayList(2);
		}
		
		history.add(en);
		// Only one entry is dropped per change. If restore leaves 15 entries, the next change adds
		// one and removes one, leaving 15.
		if (history.size() > maxHistorySize) {
			history.remove(0);
		}
		return true;
	}
	
	public String normalize(String input) {
		String result = null;
		if (input != null) {
			result = input.trim();
			// The lowercase check uses Locale.US, so " Unknown " trims and lowercases to unknown
			// and yields null.
			if ((result.length() == 0) || ("0".equals(result)) || ("unknown".equals(result.toLowerCase(Locale.US)))) {
				return null; 
			}
		}
		return result;
	}
	
	public void restore(ConfigSnapshot snapshot) {
		state = (SyncState) snapshot.getStates().get(key);
		List snapshotHistory = snapshot.getHistory();
		if ((snapshotHistory != null) && (snapshotHistory.size() > 0)) {
			if (history == null) {
				history = new ArrayList();
			}
			for (int i = 0, isize = snapshotHistory.size(); i < isize; ++i) {
				HistoryEntry en = (HistoryEntry) snapshotHistory.get(i);
				if (key.equals(en.key)) {
					history.add(en);
				}	
			}
		}
	}
	public void setHistory(List history){
		this.history = history;
	}
	
	public boolean update(){
		return updateState();
	}
	
	public String getKey(){
		return key;
	}
	public boolean isBelowThreshold() {
		if (state == null) {
			return true;
		}
		return state.getCount() <= thresholdLevel;
	}

	
	public SyncState getState() {
		return state;
	}
	
	public List getHistory(){
		return this.history;
	}
}
