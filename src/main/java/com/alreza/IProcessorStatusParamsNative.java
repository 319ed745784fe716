/*
 * Native processor status passed to onProcessorStatusChanged; Decoder's listener only logs the
 * sender and reads nothing from it. delete frees only an owned object.
 */
package com.alreza;

public class IProcessorStatusParamsNative {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected IProcessorStatusParamsNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IProcessorStatusParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeProcessorStatusParamsJNI.delete_IProcessorStatusParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
