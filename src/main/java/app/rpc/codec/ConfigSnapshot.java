package app.rpc.codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saved states by key and the history entries of all keys, for StateTracker.restore.
 */
public class ConfigSnapshot {
	/**
	 * Both collections are made once and returned live, so callers fill them through the getters.
	 */
	private final Map<String, SyncState> states = new HashMap<>();
	private final List<HistoryEntry> history = new ArrayList<>();

	public Map<String, SyncState> getStates() { return states; }
	public List<HistoryEntry> getHistory() { return history; }
}
