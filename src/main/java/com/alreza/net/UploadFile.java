package com.alreza.net;

import java.io.File;

/**
 * A file to upload: the form field it goes in and the server path it is posted to.
 */
public class UploadFile {
	public File file;
	public String uploadPostParameter;
	public String uploadPathTerminator;
	/** Offset in the file at which the device clock changed; -1 when it did not. */
	public long timeChangeFileOffset = -1;

	/**
	 * The time change offset as sent to the server, or null when there is none.
	 */
	public String getTimeChangeFileOffset() {
		return (timeChangeFileOffset < 0) ? null : Long.toString(timeChangeFileOffset);
	}
}
