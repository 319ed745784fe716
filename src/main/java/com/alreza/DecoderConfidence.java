package com.alreza;

/**
 * How sure the decoder is of the signal it hears; the values come from the native library.
 */
public enum DecoderConfidence {
	Invalid(NativeConfidenceJNI.Invalid_get()),
	Unspecified(NativeConfidenceJNI.Unspecified_get()),
	Low(NativeConfidenceJNI.Low_get()),
	Medium(NativeConfidenceJNI.Medium_get()),
	High(NativeConfidenceJNI.High_get());

	public final int swigValue() {
		return swigValue;
	}

	/**
	 * An unknown value gives Invalid.
	 */
	public static DecoderConfidence swigToEnum(int swigValue) {
		for (DecoderConfidence c : values()) {
			if (c.swigValue == swigValue) {
				return c;
			}
		}
		return Invalid;
	}

	private DecoderConfidence(int swigValue) {
		this.swigValue = swigValue;
	}

	private final int swigValue;
}
