/*
 * Native event that carries only a description string. GenericProcessorEventParams reads
 * GetParamsDescription once and keeps the Java copy, so its event stays usable after this wrapper
 * is deleted.
 */
package com.alreza;

public class GenericProcessorEventParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected GenericProcessorEventParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeGenericProcessorEventParamsJNI.GenericProcessorEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GenericProcessorEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeGenericProcessorEventParamsJNI.delete_GenericProcessorEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static GenericProcessorEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeGenericProcessorEventParamsJNI.GenericProcessorEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    // The result is non-owning, so its delete frees nothing; a native cast result of 0 gives null.
    return (cPtr == 0) ? null : new GenericProcessorEventParamsNative(cPtr, false);
  }

  public String GetParamsDescription() {
    return NativeGenericProcessorEventParamsJNI.GenericProcessorEventParamsNative_GetParamsDescription(swigCPtr, this);
  }

}
