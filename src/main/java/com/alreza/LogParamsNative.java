/*
 * Holds a pointer to a native log record of a level and a message. The public constructors
 * allocate one through NativeLogParamsJNI and own it, the getters read through the pointer, and
 * delete frees it.
 */
package com.alreza;

public class LogParamsNative {
	private long swigCPtr;
	protected boolean swigCMemOwn;
	
	protected LogParamsNative(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}
	
	protected static long getCPtr(LogParamsNative obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
	
	@Override
	protected void finalize() {
		delete();
	}
	
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				// Ownership is cleared before the native free, so a repeated delete, including the
				// one from finalize, skips the free.
				swigCMemOwn = false;
				NativeLogParamsJNI.delete_LogParamsNative(swigCPtr);
			}
			
			swigCPtr = 0;
		}
	}
	
	public LogParamsNative(LogLevelNative level, String message) {
		this(NativeLogParamsJNI.new_LogParamsNative__SWIG_0(level.swigValue(), message), true);
	}
	
	public LogParamsNative(LogParamsNative log) {
		this(NativeLogParamsJNI.new_LogParamsNative__SWIG_1(LogParamsNative.getCPtr(log), log), true);
	}

	public LogLevelNative getMLevel() {
		return LogLevelNative.swigToEnum(NativeLogParamsJNI.LogParamsNative_mLevel_get(swigCPtr, this));
	}

	public String getMMessage() {
		return NativeLogParamsJNI.LogParamsNative_mMessage_get(swigCPtr, this);
	}
}
