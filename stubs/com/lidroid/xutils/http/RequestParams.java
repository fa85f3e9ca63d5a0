/* Stand-in for xUtils' RequestParams: form body fields, query-string fields, or a whole body entity. Replacement written for this project's callers. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

public class RequestParams {
	private final List<String[]> query = new ArrayList<String[]>();
	private final List<String[]> body = new ArrayList<String[]>();
	private HttpEntity entity;

	public void addBodyParameter(String name, String value) {
		body.add(new String[] { name, value });
	}

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value });
	}

	/** The entity is sent as the whole body, with its own content type, instead of the form. */
	public void setBodyEntity(HttpEntity entity) {
		this.entity = entity;
	}

	/** Used by HttpUtils. */
	public HttpEntity getEntity() {
		return entity;
	}

	/** Query fields, UTF-8 url-encoded (used by HttpUtils). */
	public String getQueryString() {
		return encode(query);
	}

	/** Body fields as application/x-www-form-urlencoded UTF-8 (used by HttpUtils); null values go as empty. */
	public String getFormBody() {
		return encode(body);
	}

	private static String encode(List<String[]> pairs) {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : pairs) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(p[0] == null ? "" : p[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
