/*
 * Handles replies to loadArticles. It dismisses the loading dialog; then, on an accepted status,
 * it parses the "result" array and inserts the articles at the head of the shared list in their
 * reply order. It switches between the list and the empty layout, and turns off load-more on a
 * short page. On a network failure it shows a toast, and shows the network error view only when
 * nothing is listed.
 */
package com.tordafen.yq.page.collect;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.util.List;

final class ListLoadCallback extends RequestCallBack<String> {
	final CollectionlistFragment fragment;

	ListLoadCallback(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		if (fragment.progressDialog != null) {
			DialogUtils.dismissProgress(fragment.progressDialog);
		}
		if (fragment.articles.size() == 0) {
			fragment.listView.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		ToastUtils.showToast(fragment.hostContext,
				R.string.http_exception_error);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		if (fragment.progressDialog != null) {
			DialogUtils.dismissProgress(fragment.progressDialog);
		}
		String result = paramResponseInfo.result;
		// strip the surrounding quotes from a quoted response
		if (result.startsWith("\"")) {
			// For a 6-character reply "\"abcd\"", substring(1, 5) gives abcd; the last character
			// is dropped whatever it is.
			result = result.substring(1, result.length() - 1);
		}
		AppContext.context().getAeskey();
		AppLog.error("-----fragment-----------:::::" + result);
		if (!TextUtils.isEmpty(result)) {
			JSONObject json = JSONObject.parseObject(result);
			int status = json.getIntValue("status");
			if (DialogUtils.handleHttpStatus(fragment.hostContext, status)) {
				String r = json.getJSONArray("result").toJSONString();
				List<CollectionArticle> list = GsonHelper.fromJsonList(r, new ArticleListTypeToken(this).getType());
				if (list != null && list.size() > 0) {
					// Walking from the last item to the first with addFirst keeps the reply order,
					// e.g. [A, B] added onto [C] gives [A, B, C].
					for (int i = list.size() - 1; i >= 0; i--) {
						fragment.articles.addFirst(list.get(i));
					}
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setPullRefreshEnable(true);
					fragment.listView.setPullLoadEnable(true);
					// A reply shorter than the requested 10 disables pull-to-load; a full page of
					// 10 leaves it on.
					if (list.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
					}
				}
				// Checked after any insert, so an accepted reply with no items shows the no-data
				// view only when the list was already empty.
				if (fragment.articles.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
			}
		}
	}
}
