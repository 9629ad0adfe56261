/*
 * Field-tagged codec for RecordStruct with ten numbered fields. Reading loops over headers until a
 * type 0 stop. For each id it stores the value and raises its flag only when the wire type is the
 * expected 11 or 8; mismatched types and unknown ids are skipped, and validate checks the result.
 * Writing validates first and emits fields in the same order as read cases 1 to 10. Required
 * strings and kind go out whenever they are non-null, optional strings when non-null and flagged,
 * and numbers only when flagged.
 */
package app.rpc.codec;

class RecordStandardScheme extends StandardScheme {
      @Override
      public void write(Protocol oprot, SerializableStruct struct) throws SerializationException {
        writeStruct(oprot, (RecordStruct) struct);
      }
      public void readStruct(Protocol iprot, RecordStruct struct) throws SerializationException {
        iprot.readStructBegin();
        while (true)
        {
          FieldHeader schemeField = iprot.readFieldBegin();
          // The stop type is checked before the id is examined, so the id of a stop header is
          // never used.
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
          case 1:
            // A string field sent with a type other than 11 is skipped, so the field keeps its
            // prior value and its set flag stays unchanged.
            if (schemeField.type == 11) {
              struct.requiredName = iprot.readString();
              struct.setRequiredNameIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 11) {
              struct.optionalName = iprot.readString();
              struct.setOptionalNameIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3:
            // The number fields, here and at id 10, accept only type 8 and are read as 32-bit
            // integers.
            if (schemeField.type == 8) {
              struct.optionalNumber = iprot.readI32();
              struct.setOptionalNumberIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          
          case 4:
              if (schemeField.type == 11) {
                struct.optionalText = iprot.readString();
                struct.setOptionalTextIsSet(true);
              } else {
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          case 5:
              if (schemeField.type == 8) {
                // An unknown numeric value gives a null kind, which validate then refuses.
                struct.kind = RecordKind.findByValue(iprot.readI32());
                struct.setKindIsSet(true);
              } else { 
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          case 6:
            if (schemeField.type == 11) {
              struct.requiredValue = iprot.readString();
              struct.setRequiredValueIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7:
            if (schemeField.type == 11) {
              struct.requiredTag = iprot.readString();
              struct.setRequiredTagIsSet(true);
            } else {
              ProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8:
              if (schemeField.type == 11) {
                struct.extraName = iprot.readString();
                struct.setExtraNameIsSet(true);
              } else {
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          case 9:
              if (schemeField.type == 11) {
                struct.extraValue = iprot.readString();
                struct.setExtraValueIsSet(true);
              } else {
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          case 10:
              if (schemeField.type == 8) {
                struct.extraNumber = iprot.readI32();
                struct.setExtraNumberIsSet(true);
              } else {
                ProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
          // Unknown ids are skipped rather than failing, so input carrying extra fields still
          // reads.
          default:
            ProtocolUtil.skip(iprot, schemeField.type);
          }

          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // validate runs only after the whole field list is consumed, so it sees every field
        // whatever order they arrived in.
        struct.validate();
      }
      @Override
      public void read(Protocol iprot, SerializableStruct struct) throws SerializationException {
        readStruct(iprot, (RecordStruct) struct);
      }
      public void writeStruct(Protocol oprot, RecordStruct struct) throws SerializationException {
        // Validation precedes writeStructBegin, so if validate throws, nothing of this struct has
        // been written yet.
        struct.validate();
        oprot.writeStructBegin(RecordStruct.STRUCT_DESC);
        // Required strings depend only on being non-null and do not consult their set flags; a
        // null one is simply left out.
        if (struct.requiredName != null) {
          oprot.writeFieldBegin(RecordStruct.REQUIRED_NAME_FIELD_DESC);
          oprot.writeString(struct.requiredName);
          oprot.writeFieldEnd();
        }
        // Optional strings need both a non-null value and a raised flag, so a value assigned
        // without setting its flag is not sent.
        if ((struct.optionalName != null) && (struct.isSetOptionalName())) {
          oprot.writeFieldBegin(RecordStruct.OPTIONAL_NAME_FIELD_DESC);
          oprot.writeString(struct.optionalName);
          oprot.writeFieldEnd();
        }
        // An int has no null state, so only the flag decides. An unflagged optionalNumber is left
        // out even if the field holds a value.
        if (struct.isSetOptionalNumber()) {
          oprot.writeFieldBegin(RecordStruct.OPTIONAL_NUMBER_FIELD_DESC);
          oprot.writeI32(struct.optionalNumber);
          oprot.writeFieldEnd();
        }
        if ((struct.optionalText != null) && (struct.isSetOptionalText())) {
            oprot.writeFieldBegin(RecordStruct.OPTIONAL_TEXT_FIELD_DESC);
            oprot.writeString(struct.optionalText);
            oprot.writeFieldEnd();
          }
        // kind goes out as the number from getValue, the same number findByValue maps back when
        // reading.
        if (struct.kind != null) {
              oprot.writeFieldBegin(RecordStruct.KIND_FIELD_DESC);
              oprot.writeI32(struct.kind.getValue());
              oprot.writeFieldEnd();
            }

        if (struct.requiredValue != null) {
          oprot.writeFieldBegin(RecordStruct.REQUIRED_VALUE_FIELD_DESC);
          oprot.writeString(struct.requiredValue);
          oprot.writeFieldEnd();
        }
        if (struct.requiredTag != null) {
          oprot.writeFieldBegin(RecordStruct.REQUIRED_TAG_FIELD_DESC);
          oprot.writeString(struct.requiredTag);
          oprot.writeFieldEnd();
        }
        if ((struct.extraName != null) && (struct.isSetExtraName())) {
            oprot.writeFieldBegin(RecordStruct.EXTRA_NAME_FIELD_DESC);
            oprot.writeString(struct.extraName);
            oprot.writeFieldEnd();
          }
        if ((struct.extraValue != null) && (struct.isSetExtraValue())) {
            oprot.writeFieldBegin(RecordStruct.EXTRA_VALUE_FIELD_DESC);
            oprot.writeString(struct.extraValue);
            oprot.writeFieldEnd();
          }
        if (struct.isSetExtraNumber()) {
            oprot.writeFieldBegin(RecordStruct.EXTRA_NUMBER_FIELD_DESC);
            oprot.writeI32(struct.extraNumber);
            oprot.writeFieldEnd();
          }
        // The stop field ends the header loop in readStruct; without it the reader would run on
        // into whatever follows.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }
    }
