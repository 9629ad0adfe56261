/*
 * Holds three int tallies and reads or writes them with the tuple scheme on a TupleProtocol or the
 * standard scheme otherwise. Since 0 is a valid tally, each field has its own set flag, raised by
 * its setter.
 */
package app.rpc.codec;

/**
 * Request tallies: successfulRequests and failedRequests are required, optionalCount is optional.
 */
public class ResultStruct implements SerializableStruct {
	static final String STRUCT_DESC = "Result";
	static final FieldHeader SUCCESSFUL_REQUESTS_FIELD_DESC = new FieldHeader(8, 1);
	static final FieldHeader FAILED_REQUESTS_FIELD_DESC = new FieldHeader(8, 2);
	static final FieldHeader OPTIONAL_COUNT_FIELD_DESC = new FieldHeader(8, 3);
	private static final ResultSchemeFactory STANDARD = new ResultSchemeFactory();
	private static final ResultTupleSchemeFactory TUPLE = new ResultTupleSchemeFactory();

	int successfulRequests;
	int failedRequests;
	int optionalCount;
	/**
	 * These flags are the only record of presence. A fresh struct reports every field as unset
	 * while each value reads as 0.
	 */
	private boolean successfulRequestsIsSet;
	private boolean failedRequestsIsSet;
	private boolean optionalCountIsSet;

	@Override
	public void read(Protocol prot) throws CodecException {
		if (prot instanceof TupleProtocol) {
			TUPLE.newTupleScheme().read(prot, this);
		} else {
			STANDARD.newScheme().read(prot, this);
		}
	}
	@Override
	public void write(Protocol prot) throws CodecException {
		if (prot instanceof TupleProtocol) {
			TUPLE.newTupleScheme().write(prot, this);
		} else {
			STANDARD.newScheme().write(prot, this);
		}
	}
	/** Nothing to check here: the tallies are ints, so the standard reader checks their set flags. */
	public void validate() {
	}

	public int getSuccessfulRequests() { return successfulRequests; }
	public ResultStruct setSuccessfulRequests(int successfulRequests) { this.successfulRequests = successfulRequests; successfulRequestsIsSet = true; return this; }
	public boolean isSetSuccessfulRequests() { return successfulRequestsIsSet; }
	/**
	 * Clearing the flag keeps the number, and the getter still returns it.
	 */
	void setSuccessfulRequestsIsSet(boolean value) { successfulRequestsIsSet = value; }

	public int getFailedRequests() { return failedRequests; }
	public ResultStruct setFailedRequests(int failedRequests) { this.failedRequests = failedRequests; failedRequestsIsSet = true; return this; }
	public boolean isSetFailedRequests() { return failedRequestsIsSet; }
	void setFailedRequestsIsSet(boolean value) { failedRequestsIsSet = value; }

	public int getOptionalCount() { return optionalCount; }
	public ResultStruct setOptionalCount(int optionalCount) { this.optionalCount = optionalCount; optionalCountIsSet = true; return this; }
	public boolean isSetOptionalCount() { return optionalCountIsSet; }
	void setOptionalCountIsSet(boolean value) { optionalCountIsSet = value; }
}
