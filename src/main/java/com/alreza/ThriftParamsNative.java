/*
 * Wraps a native event-parameter object holding a message type and a byte buffer, passing each
 * call to NativeThriftParamsJNI along with its pointer. The public constructors create a native
 * object that this wrapper owns and frees in delete. Cast, clone and getMData instead wrap
 * existing native objects without ownership, so releasing those wrappers leaves the native memory
 * alone.
 */
package com.alreza;

public class ThriftParamsNative extends IProcessorEventParamsNative {
  private long swigCPtr;

  protected ThriftParamsNative(long cPtr, boolean cMemoryOwn) {
    super(NativeThriftParamsJNI.ThriftParamsNative_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to pointer 0, which is how a missing argument is passed to native calls.
   */
  protected static long getCPtr(ThriftParamsNative obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native delete, so a second call or finalize cannot
   * free the same object twice; the base class releases its own pointer afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NativeThriftParamsJNI.delete_ThriftParamsNative(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ThriftParamsNative() {
    this(NativeThriftParamsJNI.new_ThriftParamsNative__SWIG_0(), true);
  }

  /**
   * The raw block pointer is passed as is; this wrapper takes ownership only of the new parameter
   * object.
   */
  public ThriftParamsNative(int msgType, int dataSize, SWIGTYPE_p_void pBlock) {
    this(NativeThriftParamsJNI.new_ThriftParamsNative__SWIG_1(msgType, dataSize, SWIGTYPE_p_void.getCPtr(pBlock)), true);
  }

  public ThriftParamsNative(int msgType, int dataSize) {
    this(NativeThriftParamsJNI.new_ThriftParamsNative__SWIG_2(msgType, dataSize), true);
  }

  public ThriftParamsNative(int msgType) {
    this(NativeThriftParamsJNI.new_ThriftParamsNative__SWIG_3(msgType), true);
  }

  public ThriftParamsNative(ThriftParamsNative org) {
    this(NativeThriftParamsJNI.new_ThriftParamsNative__SWIG_4(ThriftParamsNative.getCPtr(org), org), true);
  }

  public IProcessorEventParamsNative clone() {
    long cPtr = NativeThriftParamsJNI.ThriftParamsNative_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new IProcessorEventParamsNative(cPtr, false);
  }

  /**
   * A zero result, for example when obj is not a thrift parameter on the native side, gives null;
   * otherwise the result shares obj's native object and does not own it.
   */
  public static ThriftParamsNative Cast(IProcessorEventParamsNative obj) {
    long cPtr = NativeThriftParamsJNI.ThriftParamsNative_Cast(IProcessorEventParamsNative.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new ThriftParamsNative(cPtr, false);
  }

  public String GetParamsDescription() {
    return NativeThriftParamsJNI.ThriftParamsNative_GetParamsDescription(swigCPtr, this);
  }

  public void setMMsgType(int value) {
    NativeThriftParamsJNI.ThriftParamsNative_mMsgType_set(swigCPtr, this, value);
  }

  public int getMMsgType() {
    return NativeThriftParamsJNI.ThriftParamsNative_mMsgType_get(swigCPtr, this);
  }

  public void setMData(ByteVec value) {
    NativeThriftParamsJNI.ThriftParamsNative_mData_set(swigCPtr, this, ByteVec.getCPtr(value), value);
  }

  /**
   * The returned ByteVec does not own its memory and refers into this object, so it should not
   * outlive it.
   */
  public ByteVec getMData() {
    long cPtr = NativeThriftParamsJNI.ThriftParamsNative_mData_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ByteVec(cPtr, false);
  }

}
