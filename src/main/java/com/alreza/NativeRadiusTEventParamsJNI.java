/*
 * Native calls behind RadiusTEventParamsNative: a destructor, a cast from
 * IProcessorEventParamsNative, an upcast to the base address, and one read-only getter per field
 * of the native struct. Each getter takes the struct's address plus its Java wrapper and returns
 * the field unconverted; no setter is declared.
 */
package com.alreza;

class NativeRadiusTEventParamsJNI {
	public final static native void delete_RadiusTEventParamsNative(long jarg1);
	public final static native long RadiusTEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	public final static native long RadiusTEventParamsNative_SWIGUpcast(long jarg1);
	public final static native int RadiusTEventParamsNative_mEncoderID_get(long jarg1, RadiusTEventParamsNative jarg1_);
	/**
	 * Time values come back as long; the id, scheme and counters come back as int.
	 */
	public final static native long RadiusTEventParamsNative_mTimeShift_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native long RadiusTEventParamsNative_mStartTime_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native long RadiusTEventParamsNative_mStopTime_get(long jarg1, RadiusTEventParamsNative jarg1_);
	/**
	 * The two Final fields come back as Java char, a 16-bit unsigned value, not as boolean.
	 */
	public final static native char RadiusTEventParamsNative_mStartTimeFinal_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native char RadiusTEventParamsNative_mStopTimeFinal_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native int RadiusTEventParamsNative_mEncodingScheme_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native int RadiusTEventParamsNative_mMetricInit_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native int RadiusTEventParamsNative_mMetricSum_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native int RadiusTEventParamsNative_mMetricNMerge_get(long jarg1, RadiusTEventParamsNative jarg1_);
	public final static native int RadiusTEventParamsNative_mNCodewords_get(long jarg1, RadiusTEventParamsNative jarg1_);
}
