/**
 * Written by hand in the form of Thrift's Java output for libthrift 0.13.0.
 */
package com.alreza.thrift.generated;

/**
 * A track's event sequence (JSON) registered with the decoder.
 */
public class EventData {
  /**
   * Used only by write: the struct name and each field's name, Thrift type and id. The ids must
   * match the cases switched on in read.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("EventData");

  private static final org.apache.thrift.protocol.TField TRACK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("trackId", org.apache.thrift.protocol.TType.I64, (short)1);
  private static final org.apache.thrift.protocol.TField EVENT_JSON_FIELD_DESC = new org.apache.thrift.protocol.TField("eventJson", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField SYNC_TIMEOUT_SECS_FIELD_DESC = new org.apache.thrift.protocol.TField("syncTimeoutSecs", org.apache.thrift.protocol.TType.I32, (short)3);

  /**
   * Fields hold 0 or null until they are set or read. There are no is-set flags, so write cannot
   * tell an unset number from a real 0.
   */
  public long trackId; // required
  public java.lang.String eventJson; // required
  public int syncTimeoutSecs; // required

  public EventData() {
  }

  /**
   * Each setter returns this for chaining, e.g. new
   * EventData().setTrackId(7).setEventJson(json).setSyncTimeoutSecs(30).
   */
  public EventData setTrackId(long trackId) {
    this.trackId = trackId;
    return this;
  }

  public EventData setEventJson(java.lang.String eventJson) {
    this.eventJson = eventJson;
    return this;
  }

  public EventData setSyncTimeoutSecs(int syncTimeoutSecs) {
    this.syncTimeoutSecs = syncTimeoutSecs;
    return this;
  }

  /**
   * Fills the fields from iprot until a STOP field. Fields absent from the input keep their
   * current values, and no required-field check is made.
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
      // Dispatch is by field id. A known id with the wrong wire type is skipped rather than read,
      // which leaves that field unchanged.
      switch (schemeField.id) {
        case 1: // TRACK_ID
          if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
            this.trackId = iprot.readI64();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // EVENT_JSON
          if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
            this.eventJson = iprot.readString();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // SYNC_TIMEOUT_SECS
          if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
            this.syncTimeoutSecs = iprot.readI32();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        // Unknown ids are skipped, so the fields after them still read.
        default:
          org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

  /**
   * Writes fields in id order. trackId and syncTimeoutSecs are always written, but eventJson only
   * when non-null, so a null string is sent as an absent field.
   */
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    oprot.writeStructBegin(STRUCT_DESC);
    oprot.writeFieldBegin(TRACK_ID_FIELD_DESC);
    oprot.writeI64(this.trackId);
    oprot.writeFieldEnd();
    if (this.eventJson != null) {
      oprot.writeFieldBegin(EVENT_JSON_FIELD_DESC);
      oprot.writeString(this.eventJson);
      oprot.writeFieldEnd();
    }
    oprot.writeFieldBegin(SYNC_TIMEOUT_SECS_FIELD_DESC);
    oprot.writeI32(this.syncTimeoutSecs);
    oprot.writeFieldEnd();
    // The STOP marker ends the field list; read's loop breaks on it.
    oprot.writeFieldStop();
    oprot.writeStructEnd();
  }

}
