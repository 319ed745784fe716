/*
 * Handle to a native GPS record with no accessors here; it is passed by pointer only and, when
 * owned, freed through NativeDeviceInfoJNI.delete_GPSInfo.
 */
package com.alreza;

public class GPSInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected GPSInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GPSInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeDeviceInfoJNI.delete_GPSInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
