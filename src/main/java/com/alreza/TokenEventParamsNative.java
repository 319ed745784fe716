/*
 * Wraps a native token event params object. Cast narrows a base IProcessorEventParamsNative to it
 * without taking ownership, and getMState reads the raw state number that TokenEventParams maps
 * onto its State enum.
 */
package com.alreza;

public class TokenEventParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected TokenEventParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeTokenEventParamsJNI.TokenEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TokenEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeTokenEventParamsJNI.delete_TokenEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static TokenEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeTokenEventParamsJNI.TokenEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    // A zero address from the native cast gives null, so check the result before calling
    // getMState.
    return (cPtr == 0) ? null : new TokenEventParamsNative(cPtr, false);
  }

  public int getMState() {
    return NativeTokenEventParamsJNI.TokenEventParamsNative_mState_get(swigCPtr, this);
  }

}
