/*
 * Field-tagged codec for BatchStruct. Reading loops over field headers until a type 0 stop, fills
 * payload from field 1 only when its type is 12, and skips everything else. Writing emits payload
 * only when it is non-null and flagged set, then the stop marker. validate runs after reading and
 * before writing.
 */
package app.rpc.codec;

class BatchStandardScheme extends StandardScheme {
      public void readStruct(Protocol iprot, BatchStruct struct) throws SerializationException {
        iprot.readStructBegin();
        while (true)
        {
          FieldHeader schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
          case 1:
            // A field 1 arriving with any other type is skipped, so payload keeps its earlier
            // value and its flag is not raised.
            if (schemeField.type == 12) {
              struct.payload = new RecordStruct();
              struct.payload.read(iprot);
              struct.setPayloadIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            ProtocolUtil.skip(iprot, schemeField.type);
          }

          // readFieldEnd follows every non-stop field, including skipped ones, which keeps begin
          // and end calls paired.
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        struct.validate();
      }
      @Override
      public void write(Protocol oprot, SerializableStruct struct) throws SerializationException {
        writeStruct(oprot, (BatchStruct) struct);
      }
      public void writeStruct(Protocol oprot, BatchStruct struct) throws SerializationException {
        struct.validate();
        oprot.writeStructBegin(BatchStruct.STRUCT_DESC);
        if ((struct.payload != null) && (struct.isSetPayload()))
        {
          oprot.writeFieldBegin(BatchStruct.PAYLOAD_FIELD_DESC);
          struct.payload.write(oprot);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
      @Override
      public void read(Protocol iprot, SerializableStruct struct) throws SerializationException {
        readStruct(iprot, (BatchStruct) struct);
      }
}
