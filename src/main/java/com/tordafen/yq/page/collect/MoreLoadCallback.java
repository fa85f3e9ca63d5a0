/*
 * Handles replies to the page request that handleMessage sends on what 2. On an accepted status it
 * appends the parsed articles to the end of the shared list and redraws. It uses the same
 * list/no-data switching and page-size rule as ListLoadCallback, but it does not touch the
 * progress dialog and shows only a toast on failure.
 */
package com.tordafen.yq.page.collect;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.util.List;

final class MoreLoadCallback extends RequestCallBack<String> {
	final CollectionlistFragment fragment;

	MoreLoadCallback(CollectionlistFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		ToastUtils.showToast(fragment.hostContext, R.string.http_exception_error);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		String result = paramResponseInfo.result;
		// strip the surrounding quotes from a quoted response
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		AppContext.context().getAeskey();
		if (!TextUtils.isEmpty(result)) {
			JSONObject json = JSONObject.parseObject(result);
			int status = json.getIntValue("status");
			if (DialogUtils.handleHttpStatus(fragment.hostContext, status)) {
				String r = json.getJSONArray("result").toJSONString();
				List<CollectionArticle> list = GsonHelper.fromJsonList(r, new CollectionArticleListToken(this).getType());
				if (list != null && list.size() > 0) {
					// addAll keeps the reply order, so the new items follow the last item, whose
					// favtime was sent.
					fragment.articles.addAll(list);
					fragment.adapter.notifyDataSetChanged();
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.listView.setPullRefreshEnable(true);
					fragment.listView.setPullLoadEnable(true);
					// E.g. 7 items returned for a request of 10 turns pull-to-load off, while
					// exactly 10 leaves it on.
					if (list.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
					}
				}
				// True only when the list was already empty and the reply brought nothing.
				if (fragment.articles.size() == 0) {
					fragment.listView.setVisibility(View.GONE);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setErrorType(EmptyLayout.NODATA);
				}
			}
		}
	}
}
