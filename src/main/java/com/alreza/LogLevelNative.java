package com.alreza;

/**
 * Levels of the native log messages; swigValue is the number the native side uses.
 */
public enum LogLevelNative {
	Debug(0),
	Info(1),
	Warning(2),
	Error(3);

	public final int swigValue() {
		return swigValue;
	}

	public static LogLevelNative swigToEnum(int swigValue) {
		for (LogLevelNative level : values()) {
			if (level.swigValue == swigValue) {
				return level;
			}
		}
		throw new IllegalArgumentException("No enum " + LogLevelNative.class + " with value " + swigValue);
	}

	private LogLevelNative(int swigValue) {
		this.swigValue = swigValue;
	}

	private final int swigValue;
}
