package app.rpc.codec;

/**
 * A field's type (8 = i32, 11 = string, 12 = struct, 0 = stop) and id.
 */
public class FieldHeader {
	public final byte type;
	public final short id;
	public FieldHeader(int type, int id) {
		// The values are narrowed by a cast, so a type above 127 or an id above 32767 wraps to a
		// negative number.
		this.type = (byte) type;
		this.id = (short) id;
	}
}
