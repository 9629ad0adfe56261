package app.rpc.codec;

/**
 * Passes over values that a scheme does not take.
 */
class ProtocolUtil {
	/** Reads one value of the type and drops it; a struct is skipped field by field up to its stop. */
	static void skip(Protocol prot, byte type) throws SerializationException {
		// Only the three types in FieldHeader's list can be skipped; any other type throws,
		// because its length on the stream is unknown.
		switch (type) {
		case 8:
			prot.readI32();
			break;
		case 11:
			prot.readString();
			break;
		case 12:
			prot.readStructBegin();
			while (true) {
				FieldHeader field = prot.readFieldBegin();
				if (field.type == 0) {
					break;
				}
				// Nested structs recurse, so each level is read up to its own stop byte.
				skip(prot, field.type);
				prot.readFieldEnd();
			}
			prot.readStructEnd();
			break;
		default:
			throw new SerializationException("Unknown field type " + type);
		}
	}
}
