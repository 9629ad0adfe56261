package app.rpc.codec;

/**
 * Any failure of the codec.
 */
public class CodecException extends Exception {
	/**
	 * Root of the codec's checked exceptions; SerializationException and MissingFieldException
	 * extend it.
	 */
	public CodecException(String message) {
		super(message);
	}
	public CodecException(Throwable cause) {
		super(cause);
	}
}
