/*
 * Native codeword event, read field by field through getters. CodewordEventParams copies the
 * message, duration, confidence, both timestamps and the description once, so the Java event does
 * not need this object afterwards.
 */
package com.alreza;

public class CodewordEventParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected CodewordEventParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeCodewordEventParamsJNI.CodewordEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CodewordEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeCodewordEventParamsJNI.delete_CodewordEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static CodewordEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeCodewordEventParamsJNI.CodewordEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    // The result is non-owning, or null when the native cast gives 0.
    return (cPtr == 0) ? null : new CodewordEventParamsNative(cPtr, false);
  }

  public int getMCodewordDuration() {
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_mCodewordDuration_get(swigCPtr, this);
  }

  public long getMMsg() {
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_mMsg_get(swigCPtr, this);
  }

  public long getMSteadyTimeStamp() {
    // In nanoseconds; CodewordEventParams passes it with the system timestamp to its parent
    // constructor.
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_mSteadyTimeStamp_get(swigCPtr, this);
  }

  public long getMSystemTimeStamp() {
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_mSystemTimeStamp_get(swigCPtr, this);
  }

  public int getMSigConfidence() {
    // A raw int; Decoder maps it with DecoderConfidence.swigToEnum, where a value it does not know
    // becomes Invalid, and notifies listeners only when the result differs from the last one.
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_mSigConfidence_get(swigCPtr, this);
  }

  public String GetParamsDescription() {
    return NativeCodewordEventParamsJNI.CodewordEventParamsNative_GetParamsDescription(swigCPtr, this);
  }

}
