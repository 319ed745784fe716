/**
 * Written by hand in the form of Thrift's Java output for libthrift 0.13.0.
 */
package com.alreza.thrift.generated;

/**
 * The kind of Thrift message that a ThriftParamsNative carries.
 */
public enum ThriftMsgType implements org.apache.thrift.TEnum {
  Invalid(0),
  EventData(1),
  EventSignal(2),
  ContentSignal(3);

  private final int value;

  private ThriftMsgType(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this enum value, as defined in the Thrift IDL.
   */
  public int getValue() {
    return value;
  }

  /**
   * Find a the enum type by its integer value, as defined in the Thrift IDL.
   * @return null if the value is not found.
   */
  public static ThriftMsgType findByValue(int value) { 
    switch (value) {
      case 0:
        return Invalid;
      case 1:
        return EventData;
      case 2:
        return EventSignal;
      case 3:
        return ContentSignal;
      default:
        return null;
    }
  }
}
