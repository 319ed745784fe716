/*
 * Native failure details passed to IAudioDecoderListener.onFailed; Decoder's listener reads
 * nothing from them and only reports the failure.
 */
package com.alreza;

public class FailureParamsNative {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected FailureParamsNative(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FailureParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeFailureParamsJNI.delete_FailureParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
