/*
 * Base wrapper for native processor events. Each shown *Native subclass passes its upcast pointer
 * here and shares swigCMemOwn, so the owning subclass frees first and this delete then only zeroes
 * its pointer.
 */
package com.alreza;

public class IProcessorEventParamsNative {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IProcessorEventParamsNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IProcessorEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeProcessorEventParamsJNI.delete_IProcessorEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
