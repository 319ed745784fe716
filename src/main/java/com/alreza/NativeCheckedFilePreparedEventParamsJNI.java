package com.alreza;

/**
 * Paths and their checks are read by index, 0 to GetCheckedFileCount() - 1; a check comes
 * back as the address of a ByteVec that the params object keeps.
 */
class NativeCheckedFilePreparedEventParamsJNI {
	public final static native long new_CheckedFilePreparedEventParamsNative();
	public final static native void delete_CheckedFilePreparedEventParamsNative(long jarg1);
	public final static native long CheckedFilePreparedEventParamsNative_Cast(long jarg1, IProcessorEventParamsNative jarg1_);
	public final static native long CheckedFilePreparedEventParamsNative_SWIGUpcast(long jarg1);
	public final static native void CheckedFilePreparedEventParamsNative_AddCheckedFilePath(long jarg1, CheckedFilePreparedEventParamsNative jarg1_, String jarg2);
	public final static native long CheckedFilePreparedEventParamsNative_GetCheckedFileCount(long jarg1, CheckedFilePreparedEventParamsNative jarg1_);
	public final static native String CheckedFilePreparedEventParamsNative_GetCheckedFilePath(long jarg1, CheckedFilePreparedEventParamsNative jarg1_, int jarg2);
	public final static native long CheckedFilePreparedEventParamsNative_GetCheckedFileCheck(long jarg1, CheckedFilePreparedEventParamsNative jarg1_, int jarg2);
}
