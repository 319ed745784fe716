/*
 * Native calls behind the dictionary event params wrapper: destroy, cast from an
 * IProcessorEventParamsNative, upcast to the base address, and read the entry count and each
 * entry's key and value.
 */
package com.alreza;

/**
 * Entries are read by index, 0 to GetEntryCount() - 1.
 */
class NativeDictionaryEventParamsJNI {
	public final static native void delete_DictionaryEventParamsNative(long jarg1);
	public final static native long DictionaryEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	public final static native long DictionaryEventParamsNative_SWIGUpcast(long jarg1);
	/**
	 * The count comes back as a long, while GetKey and GetValue take an int index.
	 */
	public final static native long DictionaryEventParamsNative_GetEntryCount(long jarg1, DictionaryEventParamsNative jarg1_);
	public final static native String DictionaryEventParamsNative_GetKey(long jarg1, DictionaryEventParamsNative jarg1_, int jarg2);
	public final static native String DictionaryEventParamsNative_GetValue(long jarg1, DictionaryEventParamsNative jarg1_, int jarg2);
}
