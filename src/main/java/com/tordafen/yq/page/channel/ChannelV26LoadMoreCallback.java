/*
 * Appends the next page of articles to ChannelListActivityV26 after a load-more request. On
 * failure it closes the progress dialog, shows a network-error empty view if the list is still
 * empty, shows a toast, and ends loading. On success it unwraps a quoted body, checks the status
 * with handleHttpStatus, and either appends the parsed page and refreshes the adapter or shows a
 * toast that everything has loaded.
 */
package com.tordafen.yq.page.channel;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.Article;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.util.List;

final class ChannelV26LoadMoreCallback extends RequestCallBack<String> {
	final ChannelListActivityV26 activity;

	ChannelV26LoadMoreCallback(ChannelListActivityV26 paramChannelListActivityV26) {
		activity = paramChannelListActivityV26;
	}

	@Override
	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		activity.progressDialog.dismiss();
		// Pages that are already loaded stay on screen after a failed request. Only an empty list
		// is swapped for the empty layout.
		if (activity.articles.size() == 0) {
			activity.mListView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		ToastUtils.showToast(activity,
				R.string.http_exception_error);
		activity.onLoad();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		// Loading ends, the spinner closes and pull-to-load is re-enabled before the body is
		// checked. This happens even when an empty body returns early.
		activity.onLoad();
		activity.progressDialog.dismiss();
		activity.mListView.setPullLoadEnable(true);
		String str = paramResponseInfo.result;
		// A body wrapped in quote characters has its first and last characters dropped, so
		// "\"{...}\"" becomes "{...}".
		if (str.startsWith("\"")) {
			str = str.substring(1, -1 + str.length());
		}
		AppContext.context().getAeskey();
		if (TextUtils.isEmpty(str))
			return;
		JSONObject localJSONObject = JSONObject.parseObject(str);
		int status = localJSONObject.getIntValue("status");
		if (DialogUtils.handleHttpStatus(activity, status)) {
			String resultJson = localJSONObject.getJSONArray("result")
					.toJSONString();
			List<Article> localList = GsonHelper.fromJsonList(
					resultJson, new ChannelV26LoadMoreTypeToken(this).getType());
			// A null or empty page is treated as the end of the data. Load-more remains enabled
			// because it was switched on before parsing.
			if ((localList != null) && (localList.size() > 0)) {
				// The page is appended without sorting or de-duplication, in the order the
				// response lists it.
				activity.articles.addAll(localList);
				activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(activity, "已加载全部数据");
			}
		}
	}
}
