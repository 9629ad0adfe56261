/*
 * Compact RecordStruct codec with no field headers. The four required values go first in a fixed
 * order, then a six-bit set marking which optional fields follow, then those values in bit order.
 * readTuple consumes exactly the same sequence, so both methods must agree on order and bit
 * positions.
 */
package app.rpc.codec;

class RecordTupleScheme extends TupleScheme {
      @Override
      public void write(Protocol prot, SerializableStruct struct) throws SerializationException {
        writeTuple(prot, (RecordStruct) struct);
      }
      public void writeTuple(Protocol prot, RecordStruct struct) throws SerializationException {
        TupleProtocol oprot = (TupleProtocol)prot;
        oprot.writeString(struct.requiredName);
        // Needs a non-null kind, which is sent as its numeric value.
        oprot.writeI32(struct.kind.getValue());
        oprot.writeString(struct.requiredValue);
        oprot.writeString(struct.requiredTag);
        // Bits 0 to 5 stand for optionalName, optionalNumber, optionalText, extraName, extraValue
        // and extraNumber. For example, with only optionalText and extraNumber flagged, bits 2 and
        // 5 are on and just those two values follow.
        java.util.BitSet optionals = new java.util.BitSet();
        if (struct.isSetOptionalName()) {
          optionals.set(0);
        }
        if (struct.isSetOptionalNumber()) {
          optionals.set(1);
        }
        if (struct.isSetOptionalText()) {
          optionals.set(2);
        }
        if (struct.isSetExtraName()) {
            optionals.set(3);
        }
        if (struct.isSetExtraValue()) {
            optionals.set(4);
        }
        if (struct.isSetExtraNumber()) {
            optionals.set(5);
        }
        // The width of 6 must equal the readBitSet(6) call in readTuple.
        oprot.writeBitSet(optionals, 6);
        // Values are identified only by position, so they go out in bit order 0 to 5, the order
        // the reader expects.
        if (struct.isSetOptionalName()) {
          oprot.writeString(struct.optionalName);
        }
        if (struct.isSetOptionalNumber()) {
          oprot.writeI32(struct.optionalNumber);
        }
        if (struct.isSetOptionalText()) {
          oprot.writeString(struct.optionalText);
        }
        if (struct.isSetExtraName()) {
            oprot.writeString(struct.extraName);
        }
        if (struct.isSetExtraValue()) {
            oprot.writeString(struct.extraValue);
        }
        if (struct.isSetExtraNumber()) {
            oprot.writeI32(struct.extraNumber);
        }
      }
      @Override
      public void read(Protocol prot, SerializableStruct struct) throws SerializationException {
        readTuple(prot, (RecordStruct) struct);
      }
      public void readTuple(Protocol prot, RecordStruct struct) throws SerializationException {
        TupleProtocol iprot = (TupleProtocol)prot;
        // Required values are read unconditionally and flagged as set, because the writer always
        // sends them.
        struct.requiredName = iprot.readString();
        struct.setRequiredNameIsSet(true);
        // Per the rule noted in the standard scheme, an unrecognised number is stored here as a
        // null kind.
        struct.kind = RecordKind.findByValue(iprot.readI32());
        struct.setKindIsSet(true);
        struct.requiredValue = iprot.readString();
        struct.setRequiredValueIsSet(true);
        struct.requiredTag = iprot.readString();
        struct.setRequiredTagIsSet(true);
        // A clear bit leaves the matching field and its set flag untouched.
        java.util.BitSet incoming = iprot.readBitSet(6);
        if (incoming.get(0)) {
          struct.optionalName = iprot.readString();
          struct.setOptionalNameIsSet(true);
        }
        if (incoming.get(1)) {
          struct.optionalNumber = iprot.readI32();
          struct.setOptionalNumberIsSet(true);
        }
        if (incoming.get(2)) {
          struct.optionalText = iprot.readString();
          struct.setOptionalTextIsSet(true);
        }
        if (incoming.get(3)) {
            struct.extraName = iprot.readString();
            struct.setExtraNameIsSet(true);
        }
        if (incoming.get(4)) {
            struct.extraValue = iprot.readString();
            struct.setExtraValueIsSet(true);
        }
        if (incoming.get(5)) {
            struct.extraNumber = iprot.readI32();
            struct.setExtraNumberIsSet(true);
        }
      }
}
