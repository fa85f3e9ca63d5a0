/*
 * Handles the reply to MyselfFragment's favorite-count request by parsing the JSON body and
 * writing its "result" field into the collection count label.
 */
package com.tordafen.yq.page.fragment;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

final class CollectionCountCallback extends RequestCallBack<String> {
	final MyselfFragment fragment;
	CollectionCountCallback(MyselfFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		JSONObject jo = JSONObject.parseObject(result);
		String count = jo.getString("result");
		fragment.collectionNumText.setText(count);
	}
}
