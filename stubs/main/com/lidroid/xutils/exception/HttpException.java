/*
 * Part of the small replacement for the xUtils HTTP download (see HttpUtils): why a download failed.
 */
package com.lidroid.xutils.exception;

/**
 * No getExceptionCode, unlike xUtils; a status shows only in the message.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
