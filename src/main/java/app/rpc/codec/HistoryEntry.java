/*
 * Holds one change of a keyed value as plain get/set pairs: the key, the value before and after,
 * and a long timestamp. Nothing is checked or derived.
 */
package app.rpc.codec;

/**
 * One change of a keyed value: old and new value and when.
 */
public class HistoryEntry {
	/**
	 * Package-private, unlike the other fields, so code in app.rpc.codec can set it without the
	 * setter.
	 */
	String key;
	private String oldValue;
	private String newValue;
	private long timestamp;

	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getOldValue() { return oldValue; }
	public void setOldValue(String oldValue) { this.oldValue = oldValue; }
	public String getNewValue() { return newValue; }
	public void setNewValue(String newValue) { this.newValue = newValue; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
}
