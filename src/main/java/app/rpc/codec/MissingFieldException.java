package app.rpc.codec;

/**
 * A required field is absent.
 */
public class MissingFieldException extends SerializationException {
	/**
	 * Thrown by RecordStruct.validate when a required field is null.
	 */
	public MissingFieldException(String message) {
		super(message);
	}
}
