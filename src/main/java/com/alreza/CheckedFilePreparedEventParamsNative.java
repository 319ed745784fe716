/*
 * Native list of prepared files, each a path with a check in bytes, read by index 0 to
 * GetCheckedFileCount minus one through GetCheckedFilePath and GetCheckedFileCheck. Cast views a
 * generic event params object as this type. CheckedFilePreparedEventParams copies everything into
 * Java once.
 */
package com.alreza;

public class CheckedFilePreparedEventParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected CheckedFilePreparedEventParamsNative(long cPtr, boolean cMemoryOwn) {
    // The parent keeps the upcast pointer; both levels share one ownership flag.
    super(NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(CheckedFilePreparedEventParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeCheckedFilePreparedEventParamsJNI.delete_CheckedFilePreparedEventParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public CheckedFilePreparedEventParamsNative() {
    // Makes an empty, owned list; AddCheckedFilePath appends paths to it.
    this(NativeCheckedFilePreparedEventParamsJNI.new_CheckedFilePreparedEventParamsNative(), true);
  }

  public static CheckedFilePreparedEventParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    // The result never owns the object, so deleting it frees nothing; a cast result of 0 gives
    // null.
    return (cPtr == 0) ? null : new CheckedFilePreparedEventParamsNative(cPtr, false);
  }

  public void AddCheckedFilePath(String path) {
    NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_AddCheckedFilePath(swigCPtr, this, path);
  }

  public long GetCheckedFileCount() {
    return NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_GetCheckedFileCount(swigCPtr, this);
  }

  public String GetCheckedFilePath(int index) {
    return NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_GetCheckedFilePath(swigCPtr, this, index);
  }

  public ByteVec GetCheckedFileCheck(int index) {
    long cPtr = NativeCheckedFilePreparedEventParamsJNI.CheckedFilePreparedEventParamsNative_GetCheckedFileCheck(swigCPtr, this, index);
    // A pointer of 0 gives null, which CheckedFilePreparedEventParams turns into an empty array;
    // any other result is a borrowed ByteVec that delete never frees.
    return (cPtr == 0) ? null : new ByteVec(cPtr, false);
  }

}
