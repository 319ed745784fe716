/**
 * Written by hand in the form of Thrift's Java output for libthrift 0.13.0.
 */
package com.alreza.thrift.generated;

/**
 * What an EventSignal tells of its track.
 */
public enum EventSignalType implements org.apache.thrift.TEnum {
  sync(0),
  desync(1),
  timedEvent(2),
  codeword(3);

  private final int value;

  private EventSignalType(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * @return null if the value is not found.
   */
  public static EventSignalType findByValue(int value) { 
    switch (value) {
      case 0:
        return sync;
      case 1:
        return desync;
      case 2:
        return timedEvent;
      case 3:
        return codeword;
      default:
        return null;
    }
  }
}
