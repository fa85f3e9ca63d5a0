/*
 * Stand-in for xUtils' HttpUtils: sends a request over HttpURLConnection on a worker thread and
 * delivers the callback on the main looper. Replacement written for this project's callers.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

public class HttpUtils {
	private int timeout = 15000;

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** onSuccess gets the body text (charset from the reply, UTF-8 if none); the callback may be null. */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// Returns nothing, whereas xUtils' send returns an HttpHandler through which the caller
		// can cancel the request. Here a started request cannot be stopped, and its callbacks are
		// always posted.
		start(callBack, () -> {
			HttpURLConnection conn = open(method, url, params);
			try {
				if (!ok(conn, callBack)) return;
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream()) {
					copy(in, buf, -1, null);
				}
				success(callBack, (T) buf.toString(charset(conn.getContentType())), conn.getResponseCode());
			} finally {
				conn.disconnect();
			}
		});
	}

	/** GET url into targetPath (parent folders made), reporting progress through onLoading. */
	public void download(final String url, final String targetPath, final RequestCallBack<File> callBack) {
		start(callBack, () -> {
			HttpURLConnection conn = open(HttpRequest.HttpMethod.GET, url, null);
			try {
				if (!ok(conn, callBack)) return;
				File file = new File(targetPath);
				if (file.getParentFile() != null) file.getParentFile().mkdirs();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					copy(in, out, conn.getContentLengthLong(), callBack);
				}
				success(callBack, file, conn.getResponseCode());
			} finally {
				conn.disconnect();
			}
		});
	}

	private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
		String query = params == null ? "" : params.getQueryString();
		if (!query.isEmpty()) url += (url.contains("?") ? "&" : "?") + query;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(method.name());
		if (method == HttpRequest.HttpMethod.POST) {
			conn.setDoOutput(true);
			HttpEntity entity = params == null ? null : params.getEntity();
			if (entity == null) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			} else if (entity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			try (OutputStream out = conn.getOutputStream()) {
				if (entity != null) entity.writeTo(out);
				else if (params != null) out.write(params.getFormBody().getBytes("UTF-8"));
			}
		}
		return conn;
	}

	/** A non-2xx status goes to onFailure as "code message"; true for 2xx. */
	private static boolean ok(HttpURLConnection conn, RequestCallBack<?> callBack) throws IOException {
		int code = conn.getResponseCode();
		if (code / 100 == 2) return true;
		String msg = code + " " + conn.getResponseMessage();
		failure(callBack, new HttpException(msg), msg);
		return false;
	}

	private static String charset(String contentType) {
		int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		return i < 0 ? "UTF-8" : contentType.substring(i + 8).split(";")[0].replace("\"", "").trim();
	}

	/** Copies the stream; with a callback, posts onLoading at most every 200 ms and once at the end. */
	private static void copy(InputStream in, OutputStream out, long total, RequestCallBack<?> callBack) throws IOException {
		byte[] buf = new byte[8192];
		long current = 0, last = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			current += n;
			if (callBack != null && System.currentTimeMillis() - last >= 200) {
				last = System.currentTimeMillis();
				loading(callBack, total, current);
			}
		}
		if (callBack != null) loading(callBack, total, current);
	}

	private interface Call {
		void run() throws Exception;
	}

	private static void start(final RequestCallBack<?> callBack, final Call call) {
		if (callBack != null) post(() -> callBack.onStart());
		// Each call gets its own new daemon thread, so nothing limits how many requests run at
		// once, and any still running are dropped when the process exits. xUtils instead queues
		// requests on a shared thread pool.
		Thread thread = new Thread(() -> {
			try {
				call.run();
			} catch (Exception e) {
				failure(callBack, new HttpException(e), e.getMessage() != null ? e.getMessage() : e.toString());
			}
		}, "HttpUtils");
		thread.setDaemon(true);
		thread.start();
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
		post(() -> callBack.onLoading(total, current, false));
	}

	private static <T> void success(final RequestCallBack<T> callBack, T result, int code) {
		if (callBack == null) return;
		final ResponseInfo<T> info = new ResponseInfo<T>();
		info.result = result;
		info.statusCode = code;
		post(() -> callBack.onSuccess(info));
	}

	private static void failure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
		if (callBack != null) post(() -> callBack.onFailure(error, msg));
	}
}
