/* Stand-in for xUtils' ResponseInfo: result of a request (body text, or the File of a download) and its HTTP status. Replacement written for this project's callers. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;
	public int statusCode;
}
