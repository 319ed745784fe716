/*
 * Base wrapper holding the address of a native configuration parameter and whether Java owns it;
 * delete frees the native object only when owned, then zeroes the address.
 */
package com.alreza;

public class NativeSWIGIConfigurationParameter {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected NativeSWIGIConfigurationParameter(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NativeSWIGIConfigurationParameter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads calling delete, or delete and the finalizer, cannot free the
   * object twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeConfigurationParameterJNI.delete_NativeSWIGIConfigurationParameter(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
