/*
 * Compact ResultStruct codec with no field headers. Both required counts are written in order,
 * then a one-bit set telling whether optionalCount follows, then that count if present. readTuple
 * reads the same sequence and flags each field it fills.
 */
package app.rpc.codec;

class ResultTupleScheme extends TupleScheme {
      public void writeTuple(Protocol prot, ResultStruct struct) throws CodecException {
        TupleProtocol oprot = (TupleProtocol)prot;
        oprot.writeI32(struct.successfulRequests);
        oprot.writeI32(struct.failedRequests);
        java.util.BitSet optionals = new java.util.BitSet();
        if (struct.isSetOptionalCount()) {
          optionals.set(0);
        }
        // The width 1 must match readBitSet(1) in readTuple. For example, an unset optionalCount
        // sends two counts and an empty bit set, and the reader then stops.
        oprot.writeBitSet(optionals, 1);
        if (struct.isSetOptionalCount()) {
          oprot.writeI32(struct.optionalCount);
        }
      }
      @Override
      public void write(Protocol prot, SerializableStruct struct) throws CodecException {
        writeTuple(prot, (ResultStruct) struct);
      }
      public void readTuple(Protocol prot, ResultStruct struct) throws CodecException {
        TupleProtocol iprot = (TupleProtocol)prot;
        struct.successfulRequests = iprot.readI32();
        struct.setSuccessfulRequestsIsSet(true);
        struct.failedRequests = iprot.readI32();
        struct.setFailedRequestsIsSet(true);
        java.util.BitSet incoming = iprot.readBitSet(1);
        if (incoming.get(0)) {
          struct.optionalCount = iprot.readI32();
          struct.setOptionalCountIsSet(true);
        }
      }
      @Override
      public void read(Protocol prot, SerializableStruct struct) throws CodecException {
        readTuple(prot, (ResultStruct) struct);
      }
}
