/*
 * Reads or writes the wire form one value at a time, and struct schemes call it field by field. A
 * struct is a run of fields, each a type byte, a 16-bit id and its value, closed by a single 0
 * byte. The struct and field begin/end calls other than field begin write and read nothing, so
 * only the stop byte marks a struct's end.
 */
package app.rpc.codec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Binary encoding over a stream: a field is a type byte and a 16-bit id, 0 ends a struct, ints are
 * 32-bit and strings are a length and UTF-8 bytes. Stream failures become SerializationException.
 */
public class Protocol {
	/**
	 * Each Protocol is either for reading or for writing: the constructor used leaves the other
	 * stream null.
	 */
	private final DataInputStream in;
	private final DataOutputStream out;
	public Protocol(InputStream in) {
		this.in = new DataInputStream(in);
		this.out = null;
	}
	public Protocol(OutputStream out) {
		this.in = null;
		this.out = new DataOutputStream(out);
	}

	public void writeStructBegin(String name) {
	}
	public void writeStructEnd() {
	}
	public void writeFieldBegin(FieldHeader field) throws SerializationException {
		try {
			out.writeByte(field.type);
			out.writeShort(field.id);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	public void writeFieldEnd() {
	}
	public void writeFieldStop() throws SerializationException {
		writeByte(0);
	}
	public void writeI32(int value) throws SerializationException {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	/**
	 * The length is the UTF-8 byte count, not the char count: "é" is written as length 2 and then
	 * two bytes.
	 */
	public void writeString(String value) throws SerializationException {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		try {
			out.writeInt(bytes.length);
			out.write(bytes);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	void writeByte(int value) throws SerializationException {
		try {
			out.writeByte(value);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}

	public void readStructBegin() {
	}
	public void readStructEnd() {
	}
	/**
	 * A stop byte has no id after it, so no id is read for it. The bytes 0B 00 01 give a string
	 * field with id 1.
	 */
	public FieldHeader readFieldBegin() throws SerializationException {
		byte type = readByte();
		if (type == 0) {
			return new FieldHeader(type, (short) 0);
		}
		try {
			return new FieldHeader(type, in.readShort());
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	public void readFieldEnd() {
	}
	public int readI32() throws SerializationException {
		try {
			return in.readInt();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	public String readString() throws SerializationException {
		try {
			// The buffer is sized from the length just read, and readFully needs all of those
			// bytes or it fails.
			byte[] bytes = new byte[in.readInt()];
			in.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
	byte readByte() throws SerializationException {
		try {
			return in.readByte();
		} catch (IOException e) {
			throw new SerializationException(e);
		}
	}
}
