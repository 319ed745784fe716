/*
 * Native list of key/value string pairs, read by index 0 to GetEntryCount minus one.
 * DictionaryEventParams copies them into an insertion-ordered map, where a repeated key keeps its
 * first position but takes the last value.
 */
package com.alreza;

public class DictionaryEventParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected DictionaryEventParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeDictionaryEventParamsJNI.DictionaryEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DictionaryEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeDictionaryEventParamsJNI.delete_DictionaryEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public static DictionaryEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeDictionaryEventParamsJNI.DictionaryEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    // The result is a non-owning view, or null when the native cast gives 0.
    return (cPtr == 0) ? null : new DictionaryEventParamsNative(cPtr, false);
  }

  public long GetEntryCount() {
    return NativeDictionaryEventParamsJNI.DictionaryEventParamsNative_GetEntryCount(swigCPtr, this);
  }

  public String GetKey(int index) {
    return NativeDictionaryEventParamsJNI.DictionaryEventParamsNative_GetKey(swigCPtr, this, index);
  }

  public String GetValue(int index) {
    return NativeDictionaryEventParamsJNI.DictionaryEventParamsNative_GetValue(swigCPtr, this, index);
  }

}
