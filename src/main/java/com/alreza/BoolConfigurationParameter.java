/*
 * Native boolean configuration value, built by ConfigurationParameter.makeNative for Boolean
 * values and put into a ConfigurationMap by DecoderPrivate.
 */
package com.alreza;

public class BoolConfigurationParameter extends NativeSWIGIConfigurationParameter {
  private long swigCPtr;

  protected BoolConfigurationParameter(long cPtr, boolean cMemoryOwn) {
    // The parent keeps the upcast base pointer and this class the derived one; both share the
    // single swigCMemOwn flag.
    super(NativeConfigurationParameterJNI.BoolConfigurationParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(BoolConfigurationParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeConfigurationParameterJNI.delete_BoolConfigurationParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    // The parent's delete runs too; by then swigCMemOwn is already false wherever this class freed
    // the object.
    super.delete();
  }

  public BoolConfigurationParameter(boolean value) {
    this(NativeConfigurationParameterJNI.new_BoolConfigurationParameter(value), true);
  }

}
