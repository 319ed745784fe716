/*
 * Wraps a native NTPInfo by its address and frees it with delete_NTPInfo only when this wrapper
 * owns it; delete, or finalisation, then zeroes the address so a second call does nothing.
 */
package com.alreza;

public class NTPInfo {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected NTPInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NTPInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeDeviceInfoJNI.delete_NTPInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
