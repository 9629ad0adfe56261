package app.rpc.codec;

/**
 * A value that cannot be read or written: a stream failure or data the codec does not know.
 */
public class SerializationException extends CodecException {
	public SerializationException(String message) {
		super(message);
	}
	/**
	 * Wraps the stream's IOException, so callers catch a single checked type.
	 */
	public SerializationException(Throwable cause) {
		super(cause);
	}
}
