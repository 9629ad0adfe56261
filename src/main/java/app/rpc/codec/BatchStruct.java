package app.rpc.codec;

/**
 * A batch holding one optional record as its payload, at id 1. It has only the standard scheme,
 * whatever the protocol; the payload picks its own scheme.
 */
public class BatchStruct implements SerializableStruct {
	static final String STRUCT_DESC = "Batch";
	/**
	 * Type 12 is the struct type in FieldHeader's list, and 1 is the payload's field id.
	 */
	static final FieldHeader PAYLOAD_FIELD_DESC = new FieldHeader(12, 1);
	private static final BatchSchemeFactory STANDARD = new BatchSchemeFactory();

	RecordStruct payload;

	@Override
	public void read(Protocol prot) throws SerializationException {
		// A new scheme is made on every call, and it is the standard one even under a
		// TupleProtocol, because Batch has no tuple scheme.
		STANDARD.newScheme().read(prot, this);
	}
	@Override
	public void write(Protocol prot) throws SerializationException {
		STANDARD.newScheme().write(prot, this);
	}
	/** Nothing to check: the payload is optional. */
	public void validate() {
	}

	public RecordStruct getPayload() { return payload; }
	public BatchStruct setPayload(RecordStruct payload) { this.payload = payload; return this; }
	public boolean isSetPayload() { return payload != null; }
	/**
	 * Passing true leaves the payload as it is; only false clears it.
	 */
	void setPayloadIsSet(boolean value) { if (!value) payload = null; }
}
