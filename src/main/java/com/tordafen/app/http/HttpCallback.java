/*
 * Base xUtils string-request callback with empty success and failure handlers for subclasses to
 * override. Call attach before the request if a handler needs the context or bundle.
 */
package com.tordafen.app.http;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class HttpCallback extends RequestCallBack<String> {
	protected Bundle bundle;
	protected Context context;

	public final void attach(Context context, Bundle bundle) {
		this.context = context;
		this.bundle = bundle;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
	}
}
