/*
 * Native byte vector, owned when made through the public constructor and borrowed when a getter
 * such as GetCheckedFileCheck returns it. CheckedFilePreparedEventParams copies one out byte by
 * byte through size and get.
 */
package com.alreza;

/**
 * Native byte vector, as the Thrift params carry their message bytes.
 */
public class ByteVec {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ByteVec(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ByteVec obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // Only an owning wrapper frees the vector; a borrowed one just drops its pointer.
        NativeThriftParamsJNI.delete_ByteVec(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A vector of n zero bytes.
   */
  public ByteVec(long n) {
    this(NativeThriftParamsJNI.new_ByteVec__SWIG_1(n), true);
  }

  public long size() {
    // The size is a long; CheckedFilePreparedEventParams narrows it to int to size its array.
    return NativeThriftParamsJNI.ByteVec_size(swigCPtr, this);
  }

  public byte get(int i) {
    return NativeThriftParamsJNI.ByteVec_get(swigCPtr, this, i);
  }

  public void set(int i, byte val) {
    NativeThriftParamsJNI.ByteVec_set(swigCPtr, this, i, val);
  }

}
