/*
 * Handles the server reply to a delete request sent by deleteArticle. When the shared dialog
 * helper accepts the status, it removes that article from the fragment's list and redraws; on a
 * network failure it shows an error toast.
 */
package com.tordafen.yq.page.collect;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class CollectCallback extends RequestCallBack<String> {
	final CollectionlistFragment fragment;

	CollectCallback(CollectionlistFragment fragment, CollectionArticle article) {
		this.fragment = fragment;
		this.article = article;
	}

	private final CollectionArticle article;

	@Override
	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		ToastUtils.showToast(fragment.hostContext, R.string.http_exception_error);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		String result = paramResponseInfo.result;
		AppContext.context().getAeskey();
		AppLog.error(result);
		// An empty or null body is ignored, so the list stays as it was and no message is shown.
		if (!TextUtils.isEmpty(result)) {
			JSONObject json = JSONObject.parseObject(result);
			int status = json.getIntValue("status");
			if (DialogUtils.handleHttpStatus(fragment.hostContext, status)) {
				// remove(Object) uses equals, so it drops the first matching entry; if the article
				// is already gone, the list is unchanged.
				fragment.articles.remove(article);
				fragment.adapter.notifyDataSetChanged();
			}
		}
	}
}
