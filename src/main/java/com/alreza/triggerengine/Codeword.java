package com.alreza.triggerengine;

/**
 * A decoded codeword and the system time (ms) at which it was heard.
 */
public class Codeword {
	public final long codeword;
	public final long timestamp;

	public Codeword(long codeword, long timestamp) {
		this.codeword = codeword;
		this.timestamp = timestamp;
	}

	@Override
	public String toString() {
		return "Codeword " + codeword + " at " + timestamp;
	}
}
