/*
 * Adds bit sets to the byte stream so a tuple scheme can send presence flags before the values
 * instead of per-field headers. The writer and reader must use the same size.
 */
package app.rpc.codec;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.BitSet;

/**
 * The protocol of the tuple schemes: adds presence bits, packed eight to a byte.
 */
public class TupleProtocol extends Protocol {
	public TupleProtocol(InputStream in) {
		super(in);
	}
	public TupleProtocol(OutputStream out) {
		super(out);
	}
	/**
	 * Bit i+j goes into bit j of its byte, lowest first. For size 10, two bytes are written and
	 * the second holds bits 8 and 9 in its low two bits. Size 0 writes nothing.
	 */
	public void writeBitSet(BitSet bits, int size) throws SerializationException {
		for (int i = 0; i < size; i += 8) {
			int b = 0;
			for (int j = 0; j < 8 && i + j < size; ++j) {
				if (bits.get(i + j)) {
					b |= 1 << j;
				}
			}
			writeByte(b);
		}
	}
	public BitSet readBitSet(int size) throws SerializationException {
		BitSet bits = new BitSet(size);
		for (int i = 0; i < size; i += 8) {
			byte b = readByte();
			for (int j = 0; j < 8 && i + j < size; ++j) {
				if ((b & (1 << j)) != 0) {
					bits.set(i + j);
				}
			}
		}
		return bits;
	}
}
