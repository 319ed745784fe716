/*
 * Wraps a native string configuration parameter: the public constructor creates it natively and
 * takes ownership, and delete releases this level, then its base.
 */
package com.alreza;

public class StringConfigurationParameter extends NativeSWIGIConfigurationParameter {
  private long swigCPtr;

  protected StringConfigurationParameter(long cPtr, boolean cMemoryOwn) {
    super(NativeConfigurationParameterJNI.StringConfigurationParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(StringConfigurationParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The shared flag is cleared here, so the base delete that follows skips its own native
      // delete, and the object is freed once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeConfigurationParameterJNI.delete_StringConfigurationParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public StringConfigurationParameter(String value) {
    this(NativeConfigurationParameterJNI.new_StringConfigurationParameter(value), true);
  }

}
