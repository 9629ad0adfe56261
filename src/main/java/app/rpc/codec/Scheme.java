package app.rpc.codec;

/**
 * Reads and writes one kind of struct.
 */
interface Scheme {
	/**
	 * Both methods may throw any CodecException, including MissingFieldException.
	 */
	void read(Protocol prot, SerializableStruct struct) throws CodecException;
	void write(Protocol prot, SerializableStruct struct) throws CodecException;
}
