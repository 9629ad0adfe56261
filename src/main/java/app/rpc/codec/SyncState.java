package app.rpc.codec;

/**
 * A tracked value, when it last changed and how many times it has changed.
 */
public class SyncState {
	private String value;
	private long timestamp;
	private int count;

	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
	public long getTimestamp() { return timestamp; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	/**
	 * count is set from outside; nothing in this class increments it.
	 */
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
}
