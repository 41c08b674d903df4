/*
 * Checked exception with no message or cause.
 */
package com.quarivo.f2c.common;

/**
 * 该类代表一个上传过程中的异常。<br/>
 * 
 */
@SuppressWarnings("serial")
public class UploadException extends Exception{
	
	public UploadException() {
		super();
	}
}
