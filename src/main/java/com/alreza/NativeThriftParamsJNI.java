/*
 * Declares native calls for two records. The first is a byte vector with list operations: reserve,
 * isEmpty, add, get, set, clear, capacity and size. The second is a thrift params record holding a
 * message type and a byte vector. ThriftParamsNative has five constructors: one empty, three
 * taking (int, int, long), (int, int) and (int), and a copy. Its mData getter returns only a raw
 * pointer, while the setter takes pointer and ByteVec wrapper. Cast, clone and SWIGUpcast follow
 * the same pattern as the other event-params bridges.
 */
package com.alreza;

class NativeThriftParamsJNI {
	  public final static native long new_ByteVec__SWIG_0();
	  public final static native long new_ByteVec__SWIG_1(long jarg1);
	  /**
	   * Sizes, capacity and reserve use long, but get and set index with int, so Java cannot
	   * address elements past Integer.MAX_VALUE.
	   */
	  public final static native void ByteVec_reserve(long jarg1, ByteVec jarg1_, long jarg2);
	  public final static native boolean ByteVec_isEmpty(long jarg1, ByteVec jarg1_);
	  public final static native void ByteVec_add(long jarg1, ByteVec jarg1_, byte jarg2);
	  public final static native byte ByteVec_get(long jarg1, ByteVec jarg1_, int jarg2);
	  public final static native void ByteVec_clear(long jarg1, ByteVec jarg1_);
	  public final static native void ByteVec_set(long jarg1, ByteVec jarg1_, int jarg2, byte jarg3);
	  public final static native long ByteVec_capacity(long jarg1, ByteVec jarg1_);
	  public final static native long ByteVec_size(long jarg1, ByteVec jarg1_);
	  public final static native void delete_ByteVec(long jarg1);
	  public final static native long new_ThriftParamsNative__SWIG_0();
	  public final static native long new_ThriftParamsNative__SWIG_1(int jarg1, int jarg2, long jarg3);
	  public final static native long new_ThriftParamsNative__SWIG_2(int jarg1, int jarg2);
	  public final static native long new_ThriftParamsNative__SWIG_3(int jarg1);
	  public final static native long new_ThriftParamsNative__SWIG_4(long jarg1, ThriftParamsNative jarg1_);
	  public final static native void delete_ThriftParamsNative(long jarg1);
	  public final static native int ThriftParamsNative_mMsgType_get(long jarg1, ThriftParamsNative jarg1_);
	  public final static native void ThriftParamsNative_mMsgType_set(long jarg1, ThriftParamsNative jarg1_, int jarg2);
	  public final static native long ThriftParamsNative_mData_get(long jarg1, ThriftParamsNative jarg1_);
	  public final static native void ThriftParamsNative_mData_set(long jarg1, ThriftParamsNative jarg1_, long jarg2, ByteVec jarg2_);
	  public final static native String ThriftParamsNative_GetParamsDescription(long jarg1, ThriftParamsNative jarg1_);
	  public final static native long ThriftParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	  public final static native long ThriftParamsNative_clone(long jarg1, ThriftParamsNative jarg1_);
	  public final static native long ThriftParamsNative_SWIGUpcast(long jarg1);
}
