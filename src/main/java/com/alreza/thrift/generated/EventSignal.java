/**
 * Written by hand in the form of Thrift's Java output for libthrift 0.13.0.
 */
package com.alreza.thrift.generated;

/**
 * What the decoder heard of a registered track: sync, desync, a timed event or a codeword.
 */
public class EventSignal {
  /**
   * Used only by write; the ids 1 to 3 must match the cases in read.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("EventSignal");

  private static final org.apache.thrift.protocol.TField EVENT_TYPE_FIELD_DESC = new org.apache.thrift.protocol.TField("eventType", org.apache.thrift.protocol.TType.I32, (short)1);
  private static final org.apache.thrift.protocol.TField TRACK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("trackId", org.apache.thrift.protocol.TType.I64, (short)2);
  private static final org.apache.thrift.protocol.TField EVENT_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("eventId", org.apache.thrift.protocol.TType.I64, (short)3);

  /**
   * 
   * @see EventSignalType
   */
  public EventSignalType eventType; // required
  /**
   * Zero until set or read; with no is-set flags, a missing field and a real 0 look the same.
   */
  public long trackId; // required
  public long eventId; // required

  public EventSignal() {
  }

  /**
   * Reads fields until STOP; absent fields keep their values, and wrong-typed or unknown fields
   * are skipped.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    org.apache.thrift.protocol.TField schemeField;
    iprot.readStructBegin();
    while (true)
    {
      schemeField = iprot.readFieldBegin();
      if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
        break;
      }
      switch (schemeField.id) {
        case 1: // EVENT_TYPE
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            // findByValue returns null for a number outside 0 to 3, so, e.g., 7 leaves eventType
            // null though the field was present.
            this.eventType = EventSignalType.findByValue(iprot.readI32());
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // TRACK_ID
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            this.trackId = iprot.readI64();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // EVENT_ID
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            this.eventId = iprot.readI64();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  /**
   * Writes fields in id order and ends with STOP, the marker read stops on.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    oprot.writeStructBegin(STRUCT_DESC);
    // A null eventType, including one left by an unknown number on read, is left out of the output
    // entirely.
    if (this.eventType != null) {
      oprot.writeFieldBegin(EVENT_TYPE_FIELD_DESC);
      oprot.writeI32(this.eventType.getValue());
      oprot.writeFieldEnd();
    }
    // trackId and eventId are always written, even when they are still 0.
    oprot.writeFieldBegin(TRACK_ID_FIELD_DESC);
    oprot.writeI64(this.trackId);
    oprot.writeFieldEnd();
    oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
    oprot.writeI64(this.eventId);
    oprot.writeFieldEnd();
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
