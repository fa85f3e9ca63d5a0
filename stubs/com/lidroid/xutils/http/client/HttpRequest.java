/* Stand-in for xUtils' HttpRequest: only the HttpMethod enum is used. Replacement written for this project's callers. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
