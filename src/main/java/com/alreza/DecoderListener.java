package com.alreza;

import java.util.Date;

/**
 * Receives the decoder's state changes. Calls come from the thread that caused them: the caller of
 * startDecoding for a refusal, the native decoder's thread otherwise.
 */
public interface DecoderListener {
	void onDecoderIdle();

	void onDecoderStartedListening();

	void onDecoderConfidenceChanged(DecoderConfidence confidence);

	/**
	 * Decoding was refused or broke down. token is the licence token that was set (null when none
	 * was), currentTime the time of the failure.
	 */
	void onDecoderFailed(String token, Date currentTime);

	void onDecoderResetComplete();
}
