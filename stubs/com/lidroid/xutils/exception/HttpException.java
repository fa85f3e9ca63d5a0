/* Stand-in for xUtils' HttpException: a failed request (IO error or non-2xx status). Replacement written for this project's callers. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
