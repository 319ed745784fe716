/*
 * Declares the native accessors for a codeword event record. There is a twenty-argument
 * constructor and a copy constructor, both returning new native pointers, a destructor, and a
 * getter and setter for each field. Every accessor takes the record's pointer together with its
 * CodewordEventParamsNative wrapper, and field values cross as Java primitives or strings. Cast,
 * clone and SWIGUpcast convert between this record and the IProcessorEventParamsNative side. This
 * class has no static block, so the native library must already be loaded by some other class
 * before these methods are first called.
 */
package com.alreza;

class NativeCodewordEventParamsJNI {
	/**
	 * The twenty argument types line up, in order, with the field accessors below: int for
	 * mSyncState, shorts for the two bit-slice positions and the two signal strengths, ints for
	 * duration and offset, five shorts for the volume, strength and error fields, long for mMsg,
	 * two ints for the schemes, two longs for the timestamps, a String for mEngineRef, and two
	 * ints for the confidences.
	 */
	public final static native long new_CodewordEventParamsNative__SWIG_0(int jarg1, short jarg2, short jarg3, short jarg4, short jarg5, int jarg6, int jarg7, short jarg8, short jarg9, short jarg10, short jarg11, short jarg12, long jarg13, int jarg14, int jarg15, long jarg16, long jarg17, String jarg18, int jarg19, int jarg20);
	/**
	 * Copy constructor: it takes an existing record's pointer and wrapper and returns the new
	 * record's pointer.
	 */
	public final static native long new_CodewordEventParamsNative__SWIG_1(long jarg1, CodewordEventParamsNative jarg1_);
	/**
	 * Takes only the raw pointer, with no wrapper argument, unlike every accessor.
	 */
	public final static native void delete_CodewordEventParamsNative(long jarg1);
	public final static native int CodewordEventParamsNative_mSyncState_get(long jarg1, CodewordEventParamsNative jarg1_);
	/**
	 * Each _set writes the value given after the pointer and wrapper into its field, and the
	 * matching _get returns it with the same Java type.
	 */
	public final static native void CodewordEventParamsNative_mSyncState_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	public final static native short CodewordEventParamsNative_mBitSlicePosSig_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mBitSlicePosSig_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mBitSlicePosMsg_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mBitSlicePosMsg_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mCurrentSignalStrength_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mCurrentSignalStrength_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mMeanSignalStrength_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMeanSignalStrength_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native int CodewordEventParamsNative_mCodewordDuration_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mCodewordDuration_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	public final static native int CodewordEventParamsNative_mOffset_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mOffset_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	public final static native short CodewordEventParamsNative_mCurrentVolume_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mCurrentVolume_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mMeanVolume_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMeanVolume_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mMsgVolume_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMsgVolume_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mMsgSignalStrength95pc_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMsgSignalStrength95pc_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	public final static native short CodewordEventParamsNative_mNFecErrors_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mNFecErrors_set(long jarg1, CodewordEventParamsNative jarg1_, short jarg2);
	/**
	 * The message field crosses as a plain long, not as a pointer and wrapper pair.
	 */
	public final static native long CodewordEventParamsNative_mMsg_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMsg_set(long jarg1, CodewordEventParamsNative jarg1_, long jarg2);
	public final static native int CodewordEventParamsNative_mMsgScheme_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMsgScheme_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	public final static native int CodewordEventParamsNative_mSigScheme_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mSigScheme_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	/**
	 * Both timestamps cross as raw longs here; the two-argument ProcessorEventParams constructor
	 * divides any timestamps it is given by 1000000.
	 */
	public final static native long CodewordEventParamsNative_mSteadyTimeStamp_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mSteadyTimeStamp_set(long jarg1, CodewordEventParamsNative jarg1_, long jarg2);
	public final static native long CodewordEventParamsNative_mSystemTimeStamp_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mSystemTimeStamp_set(long jarg1, CodewordEventParamsNative jarg1_, long jarg2);
	public final static native String CodewordEventParamsNative_mEngineRef_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mEngineRef_set(long jarg1, CodewordEventParamsNative jarg1_, String jarg2);
	public final static native int CodewordEventParamsNative_mSigConfidence_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mSigConfidence_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	public final static native int CodewordEventParamsNative_mMsgConfidence_get(long jarg1, CodewordEventParamsNative jarg1_);
	public final static native void CodewordEventParamsNative_mMsgConfidence_set(long jarg1, CodewordEventParamsNative jarg1_, int jarg2);
	/**
	 * Returns a description string produced on the native side from this record.
	 */
	public final static native String CodewordEventParamsNative_GetParamsDescription(long jarg1, CodewordEventParamsNative jarg1_);
	/**
	 * Takes a base IProcessorEventParamsNative pointer and wrapper rather than a codeword one, and
	 * returns a pointer as a long.
	 */
	public final static native long CodewordEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	/**
	 * Returns a pointer as a long for the clone produced natively.
	 */
	public final static native long CodewordEventParamsNative_clone(long jarg1, CodewordEventParamsNative jarg1_);
	/**
	 * Works on raw pointers only; neither argument nor result carries a Java wrapper.
	 */
	public final static native long CodewordEventParamsNative_SWIGUpcast(long jarg1);
}
