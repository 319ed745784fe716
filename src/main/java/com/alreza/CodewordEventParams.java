package com.alreza;

/**
 * A decoded codeword: the message, how long its codeword lasts (ms) and the signal confidence.
 */
public class CodewordEventParams extends ProcessorEventParams {

	public long mMsg;
	public int mCodewordDuration;
	public int mSigConfidence;

	private String mDescription;

	/**
	 * Copies the fields once; the native timestamps are in ns.
	 */
	public CodewordEventParams(CodewordEventParamsNative nativeParams) {
		super(nativeParams.getMSteadyTimeStamp(), nativeParams.getMSystemTimeStamp());
		mMsg = nativeParams.getMMsg();
		mCodewordDuration = nativeParams.getMCodewordDuration();
		mSigConfidence = nativeParams.getMSigConfidence();
		mDescription = nativeParams.GetParamsDescription();
	}

	@Override
	public String GetParamsDescription() {
		return mDescription;
	}
}
