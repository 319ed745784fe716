/*
 * Base class for Java processor event params. It stores two timestamps, which the two-argument
 * constructor divides by 1000000 (3500000 becomes 3), and leaves GetParamsDescription to
 * subclasses.
 */
package com.alreza;

public abstract class ProcessorEventParams implements IProcessorEventParams {
	protected long mSteadyTimeStamp;
	protected long mSystemTimeStamp;
	
	public ProcessorEventParams() {}
	
	public ProcessorEventParams(long steadyTimeStamp, long systemTimeStamp) {
		mSteadyTimeStamp = steadyTimeStamp / 1000000;
		mSystemTimeStamp = systemTimeStamp / 1000000;
	}
	
	public long getSteadyTimeStamp() {
		return mSteadyTimeStamp;
	}
	
	public long getSystemTimeStamp() {
		return mSystemTimeStamp;
	}
	
	@Override
	abstract public String GetParamsDescription();
}
