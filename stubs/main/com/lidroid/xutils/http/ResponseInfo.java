/*
 * Part of the small replacement for the xUtils HTTP download (see HttpUtils): what a download gave.
 */
package com.lidroid.xutils.http;

/**
 * Only result, unlike xUtils, which also carries status code and headers.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
