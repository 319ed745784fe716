/**
 * Written by hand in the form of Thrift's Java output for libthrift 0.13.0.
 */
package com.alreza.thrift.generated;

/**
 * Content to show: a key/value pair to emit and the URL it belongs to. Only ever received.
 */
public class ContentSignal {

  public java.lang.String emitKey; // required
  public java.lang.String emitValue; // required
  public java.lang.String url; // required

  public ContentSignal() {
  }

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
        case 1: // EMIT_KEY
          if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
            this.emitKey = iprot.readString();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 2: // EMIT_VALUE
          if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
            this.emitValue = iprot.readString();
          } else { 
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          break;
        case 3: // URL
          if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
            this.url = iprot.readString();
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

}
