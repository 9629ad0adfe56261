/*
 * Field-tagged codec for ResultStruct with two required counts and one optional count, all read as
 * 32-bit integers under type 8. Reading loops to the type 0 stop and skips wrong types and unknown
 * ids. It then throws MissingFieldException if either required count was never flagged, before
 * calling validate. Writing always emits both required counts, and the optional one only when
 * flagged.
 */
package app.rpc.codec;

class ResultStandardScheme extends StandardScheme {
      public void readStruct(Protocol iprot, ResultStruct struct) throws SerializationException {
        iprot.readStructBegin();
        while (true)
        {
          FieldHeader schemeField = iprot.readFieldBegin();
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id)
          {
          case 1:
            if (schemeField.type == 8) {
              struct.successfulRequests = iprot.readI32();
              struct.setSuccessfulRequestsIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 8) {
              struct.failedRequests = iprot.readI32();
              struct.setFailedRequestsIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
              if (schemeField.type == 8) {
                struct.optionalCount = iprot.readI32();
                struct.setOptionalCountIsSet(true);
              } else {
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          default:
            ProtocolUtil.skip(iprot, schemeField.type);
          }
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // The presence checks run after the loop because fields may arrive in any order. For
        // example, input holding only field 1 and then the stop passes this check and fails on
        // failed_requests.
        if (!struct.isSetSuccessfulRequests())
          throw new MissingFieldException("Required field 'successful_requests' was not found in serialized data! Struct: " + 
          struct.toString());
        if (!struct.isSetFailedRequests())
          throw new MissingFieldException("Required field 'failed_requests' was not found in serialized data! Struct: " + 
          struct.toString());
        struct.validate();
      }
      @Override
      public void write(Protocol oprot, SerializableStruct struct) throws CodecException {
        writeStruct(oprot, (ResultStruct) struct);
      }
      public void writeStruct(Protocol oprot, ResultStruct struct) throws CodecException {
        struct.validate();
        oprot.writeStructBegin(ResultStruct.STRUCT_DESC);
        // Required counts are written without checking their flags, so an unset count is sent as
        // whatever value the int field holds.
        oprot.writeFieldBegin(ResultStruct.SUCCESSFUL_REQUESTS_FIELD_DESC);
        oprot.writeI32(struct.successfulRequests);
        oprot.writeFieldEnd();
        oprot.writeFieldBegin(ResultStruct.FAILED_REQUESTS_FIELD_DESC);
        oprot.writeI32(struct.failedRequests);
        oprot.writeFieldEnd();
        // Leaving out the optional count is accepted by the reader, which requires only the two
        // counts above.
        if (struct.isSetOptionalCount()) {
          oprot.writeFieldBegin(ResultStruct.OPTIONAL_COUNT_FIELD_DESC);
          oprot.writeI32(struct.optionalCount);
          oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
      @Override
      public void read(Protocol iprot, SerializableStruct struct) throws SerializationException {
        readStruct(iprot, (ResultStruct) struct);
      }
    }
