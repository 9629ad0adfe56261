package app.rpc.codec;

/**
 * The kind of a record, written as its number.
 */
public enum RecordKind {
	FIRST(1),
	SECOND(2);

	private final int value;
	RecordKind(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}
	/** The kind with this number, or null if there is none. */
	public static RecordKind findByValue(int value) {
		// This is a linear search over the two kinds; an unknown number gives null, not an
		// exception.
		for (RecordKind kind : values()) {
			if (kind.value == value) {
				return kind;
			}
		}
		return null;
	}
}
