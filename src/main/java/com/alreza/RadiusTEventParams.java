/*
 * Java copy of a native RadiusT event record. Its eleven public fields are filled either from
 * explicit arguments or by reading each getter of a RadiusTEventParamsNative once at construction.
 * Afterwards the object keeps no reference to the native record, so later native changes are not
 * seen.
 */
package com.alreza;

public class RadiusTEventParams extends ProcessorEventParams {

	public int mEncoderId; 
	public long mTimeShift; 
	public long mStartTime; 
	public long mStopTime; 
	/**
	 * The two Final flags are held as char values, copied unchanged from the native getters.
	 */
	public char mStartTimeFinal; 
	public char mStopTimeFinal; 
	public int mEncodingScheme; 
	public int mMetricInit;
	public int mMetricSum; 
	public int mMetricNMerge; 
    public int mNCodewords;
    
    private String mDescription;
    
   
	public RadiusTEventParams(int encoderId, long timeShift, long startTime, long stopTime, char startTimeFinal, char stopTimeFinal, int encodingScheme, int metricInit, int metricSum, int metricNMerge, int nCodewords) {
		mEncoderId = encoderId;
		mTimeShift = timeShift;
		mStartTime = startTime;
		mStopTime = stopTime;
		mStartTimeFinal = startTimeFinal;
		mStopTimeFinal = stopTimeFinal;
		mEncodingScheme = encodingScheme;
		mMetricInit = metricInit;
		mMetricSum = metricSum;
		mMetricNMerge = metricNMerge;
		mNCodewords = nCodewords;
	}
	
	/**
	 * Neither constructor calls the two-argument base constructor, so the inherited steady and
	 * system timestamps stay 0 here.
	 */
	public RadiusTEventParams(RadiusTEventParamsNative nativeParams) {
		mEncoderId = nativeParams.getMEncoderID();
		mTimeShift = nativeParams.getMTimeShift();
		mStartTime = nativeParams.getMStartTime();
		mStopTime = nativeParams.getMStopTime();
		mStartTimeFinal = nativeParams.getMStartTimeFinal();
		mStopTimeFinal = nativeParams.getMStopTimeFinal();
		mEncodingScheme = nativeParams.getMEncodingScheme();
		mMetricInit = nativeParams.getMMetricInit();
		mMetricSum = nativeParams.getMMetricSum();
		mMetricNMerge = nativeParams.getMMetricNMerge();
		mNCodewords = nativeParams.getMNCodewords();
	}
	
	@Override
	public String GetParamsDescription() {
		return mDescription;
	}

}
