package app.rpc.codec;

/**
 * A struct that reads and writes itself.
 */
public interface SerializableStruct {
	/**
	 * Fills or writes this instance; each struct picks its own scheme from the protocol.
	 */
	void read(Protocol prot) throws CodecException;
	void write(Protocol prot) throws CodecException;
}
