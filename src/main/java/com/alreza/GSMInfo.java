/*
 * Handle to a native GSM record with no accessors here; it is passed by pointer only and, when
 * owned, freed through NativeDeviceInfoJNI.delete_GSMInfo.
 */
package com.alreza;

public class GSMInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GSMInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GSMInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeDeviceInfoJNI.delete_GSMInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
