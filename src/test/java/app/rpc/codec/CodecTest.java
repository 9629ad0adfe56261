/*
 * Checks RecordStruct, ResultStruct and BatchStruct against both wire schemes: the field-tagged
 * Protocol and the compact TupleProtocol. encode writes through one scheme into a byte array and
 * returns a reader of the same scheme over those bytes, so each check is a write followed by a
 * read. rawRecord writes a standard record by hand, so tests can put stray fields in front, drop
 * the tag or use a kind value with no enum constant. Together the tests cover round trips,
 * skipping of fields the reader does not want, refusal of missing required fields, unknown enum
 * values and required tallies left unset.
 */
package app.rpc.codec;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class CodecTest {
	/**
	 * Lets a lambda or a method reference such as full::write be passed where the write may throw
	 * the checked CodecException, which the standard functional interfaces do not allow.
	 */
	private interface Writer {
		void write(Protocol p) throws CodecException;
	}

	/**
	 * Reader and writer must use the same scheme, because tuple bytes carry no field headers.
	 */
	private static Protocol encode(boolean tuple, Writer w) throws CodecException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		w.write(tuple ? new TupleProtocol(out) : new Protocol(out));
		byte[] bytes = out.toByteArray();
		return tuple ? new TupleProtocol(new ByteArrayInputStream(bytes)) : new Protocol(new ByteArrayInputStream(bytes));
	}

	/**
	 * Sets the four required fields; the non-ASCII name checks that multibyte text survives both
	 * schemes.
	 */
	private static RecordStruct required() {
		return new RecordStruct().setRequiredName("名前").setKind(RecordKind.SECOND).setRequiredValue("v").setRequiredTag("t");
	}

	/** A raw standard record: the required fields, with the extra fields written before them. */
	private static Protocol rawRecord(Writer extra, int kind, boolean withTag) throws CodecException {
		// The extra fields are written before the required ones, so the reader must get past them
		// and still find the rest; kind is written as a plain int so values outside RecordKind can
		// be tried.
		return encode(false, p -> {
			extra.write(p);
			p.writeFieldBegin(RecordStruct.REQUIRED_NAME_FIELD_DESC);
			p.writeString("n");
			p.writeFieldBegin(RecordStruct.KIND_FIELD_DESC);
			p.writeI32(kind);
			p.writeFieldBegin(RecordStruct.REQUIRED_VALUE_FIELD_DESC);
			p.writeString("v");
			// Passing false leaves out a required field.
			if (withTag) {
				p.writeFieldBegin(RecordStruct.REQUIRED_TAG_FIELD_DESC);
				p.writeString("t");
			}
			p.writeFieldStop();
		});
	}

	@Test
	public void recordRoundTripsThroughBothSchemes() throws CodecException {
		for (boolean tuple : new boolean[] {false, true}) {
			// An optional number of 0 and an extra value of "" check that zero and empty values
			// still come back as set.
			RecordStruct full = required().setOptionalName("on").setOptionalNumber(0).setOptionalText("ot")
					.setExtraName("en").setExtraValue("").setExtraNumber(-7);
			RecordStruct back = new RecordStruct();
			back.read(encode(tuple, full::write));
			assertEquals("名前", back.getRequiredName());
			assertEquals(RecordKind.SECOND, back.getKind());
			assertEquals("v", back.getRequiredValue());
			assertEquals("t", back.getRequiredTag());
			assertEquals("on", back.getOptionalName());
			assertTrue(back.isSetOptionalNumber());
			assertEquals(0, back.getOptionalNumber());
			assertEquals("ot", back.getOptionalText());
			assertEquals("en", back.getExtraName());
			assertEquals("", back.getExtraValue());
			assertEquals(-7, back.getExtraNumber());

			// With only the required fields written, all six optional and extra flags must read
			// back unset.
			RecordStruct bare = new RecordStruct();
			bare.read(encode(tuple, required()::write));
			assertEquals("t", bare.getRequiredTag());
			assertFalse(bare.isSetOptionalName() || bare.isSetOptionalNumber() || bare.isSetOptionalText()
					|| bare.isSetExtraName() || bare.isSetExtraValue() || bare.isSetExtraNumber());
		}
	}

	@Test
	public void unknownIdsAndWrongTypesAreSkipped() throws CodecException {
		RecordStruct r = new RecordStruct();
		// The second injected field puts a string under id 3, which per its text belongs to an
		// int. The third, type code 12, holds its own field and stops, and must be skipped as a
		// whole, through its matching stops, so that reading picks up again at the required
		// fields.
		r.read(rawRecord(p -> {
			p.writeFieldBegin(new FieldHeader(11, 99));
			p.writeString("unknown id");
			p.writeFieldBegin(new FieldHeader(11, 3));
			p.writeString("a string where an int belongs");
			p.writeFieldBegin(new FieldHeader(12, 2));
			p.writeFieldBegin(new FieldHeader(8, 1));
			p.writeI32(5);
			p.writeFieldBegin(new FieldHeader(12, 2));
			p.writeFieldStop();
			p.writeFieldStop();
		}, 1, true));
		assertEquals("n", r.getRequiredName());
		// The raw kind value 1 reads back as FIRST.
		assertEquals(RecordKind.FIRST, r.getKind());
		assertEquals("t", r.getRequiredTag());
		assertFalse(r.isSetOptionalNumber());
		assertFalse(r.isSetOptionalName());

		try {
			// Type code 4 is not one the codec can skip, so the read throws instead of passing
			// over the field.
			new RecordStruct().read(rawRecord(p -> p.writeFieldBegin(new FieldHeader(4, 50)), 1, true));
			fail("a type the codec does not know cannot be skipped");
		} catch (SerializationException expected) {
		}
	}

	@Test
	public void missingRequiredFieldIsRefused() throws CodecException {
		try {
			// No extra fields and no tag: the read refuses the record because the tag is missing.
			new RecordStruct().read(rawRecord(p -> { }, 1, false));
			fail("read without requiredTag");
		} catch (MissingFieldException expected) {
		}
		try {
			// Writing checks the required fields too, so a null requiredValue fails before any
			// bytes matter.
			required().setRequiredValue(null).write(new Protocol(new ByteArrayOutputStream()));
			fail("write without requiredValue");
		} catch (MissingFieldException expected) {
		}
	}

	@Test
	public void unknownKindValue() throws CodecException {
		assertNull(RecordKind.findByValue(99));
		// The standard reader validates, so the record without a kind is refused; the tuple reader keeps it.
		try {
			new RecordStruct().read(rawRecord(p -> { }, 99, true));
			fail("unknown kind read as standard");
		} catch (MissingFieldException expected) {
		}
		// A tuple record written by hand: the four required values in order, then a six-bit set
		// with no bits on, so none of the six optional and extra fields follow.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TupleProtocol p = new TupleProtocol(out);
		p.writeString("n");
		p.writeI32(99);
		p.writeString("v");
		p.writeString("t");
		p.writeBitSet(new java.util.BitSet(), 6);
		RecordStruct r = new RecordStruct();
		r.read(new TupleProtocol(new ByteArrayInputStream(out.toByteArray())));
		// In the tuple scheme the unknown value 99 becomes a null kind without an error, and the
		// fields after it are still read.
		assertNull(r.getKind());
		assertEquals("t", r.getRequiredTag());
	}

	@Test
	public void resultTalliesAreRequired() throws CodecException {
		for (boolean tuple : new boolean[] {false, true}) {
			ResultStruct back = new ResultStruct();
			back.read(encode(tuple, new ResultStruct().setFailedRequests(3).setOptionalCount(4)::write));
			// An unset tally is written as 0 and read back as set.
			assertTrue(back.isSetSuccessfulRequests());
			assertEquals(0, back.getSuccessfulRequests());
			assertEquals(3, back.getFailedRequests());
			assertEquals(4, back.getOptionalCount());
			ResultStruct bare = new ResultStruct();
			// An optionalCount that was never set is not written, so it reads back unset.
			bare.read(encode(tuple, new ResultStruct().setSuccessfulRequests(1).setFailedRequests(2)::write));
			assertFalse(bare.isSetOptionalCount());
		}
		try {
			// In the standard scheme, a stream that holds only successfulRequests is refused
			// because failedRequests is missing.
			new ResultStruct().read(encode(false, p -> {
				p.writeFieldBegin(ResultStruct.SUCCESSFUL_REQUESTS_FIELD_DESC);
				p.writeI32(1);
				p.writeFieldStop();
			}));
			fail("read without failedRequests");
		} catch (MissingFieldException expected) {
		}
	}

	@Test
	public void batchWithAndWithoutPayload() throws CodecException {
		for (boolean tuple : new boolean[] {false, true}) {
			BatchStruct back = new BatchStruct();
			// The nested record must come back with both a required field and an extra field.
			back.read(encode(tuple, new BatchStruct().setPayload(required().setExtraNumber(8))::write));
			assertEquals("名前", back.getPayload().getRequiredName());
			assertEquals(8, back.getPayload().getExtraNumber());
			BatchStruct empty = new BatchStruct();
			// A batch without a payload round-trips with the payload still unset, in both schemes.
			empty.read(encode(tuple, new BatchStruct()::write));
			assertFalse(empty.isSetPayload());
		}
	}
}
