package com.alreza;

/**
 * The state of the licence token, as the native decoder reports it.
 */
public class TokenEventParams extends ProcessorEventParams {

	public enum State {
		Unknown,
		Empty,
		Valid,
		FailedVerification,
		FailedToParse,
		InvalidAppId,
		NotYetValid,
		Expired
	}

	public State mState;

	/**
	 * A native state outside the enum becomes Unknown.
	 */
	public TokenEventParams(TokenEventParamsNative nativeParams) {
		int state = nativeParams.getMState();
		mState = (state >= 0 && state < State.values().length) ? State.values()[state] : State.Unknown;
	}

	@Override
	public String GetParamsDescription() {
		return "Token state " + mState;
	}
}
