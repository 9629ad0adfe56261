/*
 * Holds one record and writes it with one of two factory-made schemes, chosen by the protocol's
 * runtime class: the compact tuple scheme for a TupleProtocol and the field-tagged standard scheme
 * for any other. The FieldHeader constants give each field's wire type and id. Presence is tracked
 * two ways: strings and the kind are absent when null, and the two ints carry their own flags.
 * validate only checks the four required fields.
 */
package app.rpc.codec;

/**
 * A record: requiredName, kind, requiredValue and requiredTag are required, the rest optional. A
 * string or the kind counts as set when it is not null.
 */
public class RecordStruct implements SerializableStruct {
	static final String STRUCT_DESC = "Record";
	/**
	 * The field ids run 1 to 10 in declaration order. Type 11 marks a string and type 8 an i32, so
	 * kind at id 5 is sent as its number.
	 */
	static final FieldHeader REQUIRED_NAME_FIELD_DESC = new FieldHeader(11, 1);
	static final FieldHeader OPTIONAL_NAME_FIELD_DESC = new FieldHeader(11, 2);
	static final FieldHeader OPTIONAL_NUMBER_FIELD_DESC = new FieldHeader(8, 3);
	static final FieldHeader OPTIONAL_TEXT_FIELD_DESC = new FieldHeader(11, 4);
	static final FieldHeader KIND_FIELD_DESC = new FieldHeader(8, 5);
	static final FieldHeader REQUIRED_VALUE_FIELD_DESC = new FieldHeader(11, 6);
	static final FieldHeader REQUIRED_TAG_FIELD_DESC = new FieldHeader(11, 7);
	static final FieldHeader EXTRA_NAME_FIELD_DESC = new FieldHeader(11, 8);
	static final FieldHeader EXTRA_VALUE_FIELD_DESC = new FieldHeader(11, 9);
	static final FieldHeader EXTRA_NUMBER_FIELD_DESC = new FieldHeader(8, 10);
	private static final RecordSchemeFactory STANDARD = new RecordSchemeFactory();
	private static final RecordTupleSchemeFactory TUPLE = new RecordTupleSchemeFactory();

	String requiredName;
	String optionalName;
	/**
	 * An int has no null, so a value of 0 cannot mean absent. optionalNumberIsSet, set by the
	 * setter, records presence instead.
	 */
	int optionalNumber;
	String optionalText;
	RecordKind kind;
	String requiredValue;
	String requiredTag;
	String extraName;
	String extraValue;
	int extraNumber;
	private boolean optionalNumberIsSet;
	private boolean extraNumberIsSet;

	@Override
	public void read(Protocol prot) throws SerializationException {
		// The check is on the runtime class, so a TupleProtocol passed as a plain Protocol still
		// gets the tuple scheme.
		if (prot instanceof TupleProtocol) {
			TUPLE.newTupleScheme().read(prot, this);
		} else {
			STANDARD.newScheme().read(prot, this);
		}
	}
	@Override
	public void write(Protocol prot) throws SerializationException {
		if (prot instanceof TupleProtocol) {
			TUPLE.newTupleScheme().write(prot, this);
		} else {
			STANDARD.newScheme().write(prot, this);
		}
	}
	/**
	 * The fields are checked in order and only the first missing one is reported. With
	 * requiredName and kind both null, the message names requiredName. The optional fields are
	 * never checked.
	 */
	public void validate() throws MissingFieldException {
		if (requiredName == null) {
			throw new MissingFieldException("Required field 'requiredName' was not present!");
		}
		if (kind == null) {
			throw new MissingFieldException("Required field 'kind' was not present!");
		}
		if (requiredValue == null) {
			throw new MissingFieldException("Required field 'requiredValue' was not present!");
		}
		if (requiredTag == null) {
			throw new MissingFieldException("Required field 'requiredTag' was not present!");
		}
	}

	public String getRequiredName() { return requiredName; }
	public RecordStruct setRequiredName(String requiredName) { this.requiredName = requiredName; return this; }
	/**
	 * Passing false clears the value to null. Passing true changes nothing, because a string
	 * counts as set only by holding a value.
	 */
	void setRequiredNameIsSet(boolean value) { if (!value) requiredName = null; }

	public String getOptionalName() { return optionalName; }
	public RecordStruct setOptionalName(String optionalName) { this.optionalName = optionalName; return this; }
	public boolean isSetOptionalName() { return optionalName != null; }
	void setOptionalNameIsSet(boolean value) { if (!value) optionalName = null; }

	public int getOptionalNumber() { return optionalNumber; }
	public RecordStruct setOptionalNumber(int optionalNumber) { this.optionalNumber = optionalNumber; optionalNumberIsSet = true; return this; }
	public boolean isSetOptionalNumber() { return optionalNumberIsSet; }
	/**
	 * Unlike the string versions, this only flips the flag. The stored number stays, and
	 * getOptionalNumber still returns it after the flag is cleared.
	 */
	void setOptionalNumberIsSet(boolean value) { optionalNumberIsSet = value; }

	public String getOptionalText() { return optionalText; }
	public RecordStruct setOptionalText(String optionalText) { this.optionalText = optionalText; return this; }
	public boolean isSetOptionalText() { return optionalText != null; }
	void setOptionalTextIsSet(boolean value) { if (!value) optionalText = null; }

	public RecordKind getKind() { return kind; }
	public RecordStruct setKind(RecordKind kind) { this.kind = kind; return this; }
	void setKindIsSet(boolean value) { if (!value) kind = null; }

	public String getRequiredValue() { return requiredValue; }
	public RecordStruct setRequiredValue(String requiredValue) { this.requiredValue = requiredValue; return this; }
	void setRequiredValueIsSet(boolean value) { if (!value) requiredValue = null; }

	public String getRequiredTag() { return requiredTag; }
	public RecordStruct setRequiredTag(String requiredTag) { this.requiredTag = requiredTag; return this; }
	void setRequiredTagIsSet(boolean value) { if (!value) requiredTag = null; }

	public String getExtraName() { return extraName; }
	public RecordStruct setExtraName(String extraName) { this.extraName = extraName; return this; }
	public boolean isSetExtraName() { return extraName != null; }
	void setExtraNameIsSet(boolean value) { if (!value) extraName = null; }

	public String getExtraValue() { return extraValue; }
	public RecordStruct setExtraValue(String extraValue) { this.extraValue = extraValue; return this; }
	public boolean isSetExtraValue() { return extraValue != null; }
	void setExtraValueIsSet(boolean value) { if (!value) extraValue = null; }

	public int getExtraNumber() { return extraNumber; }
	public RecordStruct setExtraNumber(int extraNumber) { this.extraNumber = extraNumber; extraNumberIsSet = true; return this; }
	public boolean isSetExtraNumber() { return extraNumberIsSet; }
	void setExtraNumberIsSet(boolean value) { extraNumberIsSet = value; }
}
