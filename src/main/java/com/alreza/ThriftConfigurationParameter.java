/*
 * Wraps a native configuration parameter that holds a thrift parameter object, forwarding its
 * calls to NativeConfigurationParameterJNI with the stored native pointer. The protected
 * constructor keeps the raw pointer and passes an upcast pointer to the parent. The public
 * constructors create native objects that this wrapper owns. Objects returned by clone and
 * getMValue are non-owning views.
 */
package com.alreza;

public class ThriftConfigurationParameter extends NativeSWIGIConfigurationParameter {
  private long swigCPtr;

  protected ThriftConfigurationParameter(long cPtr, boolean cMemoryOwn) {
    super(NativeConfigurationParameterJNI.ThriftConfigurationParameter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ThriftConfigurationParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only if this wrapper owns it, then zeroes the pointer so repeat calls,
   * including the one from finalize, do nothing; the parent then releases its own part.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeConfigurationParameterJNI.delete_ThriftConfigurationParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ThriftConfigurationParameter(ThriftParamsNative value) {
    this(NativeConfigurationParameterJNI.new_ThriftConfigurationParameter__SWIG_0(ThriftParamsNative.getCPtr(value), value), true);
  }

  public ThriftConfigurationParameter(ThriftConfigurationParameter org) {
    this(NativeConfigurationParameterJNI.new_ThriftConfigurationParameter__SWIG_1(ThriftConfigurationParameter.getCPtr(org), org), true);
  }

  public NativeSWIGIConfigurationParameter clone() {
    long cPtr = NativeConfigurationParameterJNI.ThriftConfigurationParameter_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NativeSWIGIConfigurationParameter(cPtr, false);
  }

  public String GetValueAsString() {
    return NativeConfigurationParameterJNI.ThriftConfigurationParameter_GetValueAsString(swigCPtr, this);
  }

  public void setMValue(ThriftParamsNative value) {
    NativeConfigurationParameterJNI.ThriftConfigurationParameter_mValue_set(swigCPtr, this, ThriftParamsNative.getCPtr(value), value);
  }

  /**
   * The returned wrapper is built with ownership false, so deleting it never frees the value held
   * inside this parameter; a zero pointer from native code yields null.
   */
  public ThriftParamsNative getMValue() {
    long cPtr = NativeConfigurationParameterJNI.ThriftConfigurationParameter_mValue_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ThriftParamsNative(cPtr, false);
  }

}
