/*
 * Handles the response to ChannelListFragment.loadArticles. On failure it shows a network-error
 * empty view if nothing is loaded yet, then shows a toast. On success it strips surrounding
 * quotes, checks the JSON status, and either appends the parsed page to the fragment's shared list
 * or shows a toast that everything has loaded. Both paths call the fragment's onLoad.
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

final class ChannelFragmentLoadCallback extends RequestCallBack<String> {
	final ChannelListFragment fragment;

	ChannelFragmentLoadCallback(ChannelListFragment paramChannelListFragment) {
		fragment = paramChannelListFragment;
	}

	public final void onFailure(HttpException paramHttpException, String paramString) {
		// Pages that are already loaded stay visible, so the empty layout replaces the list only
		// when the very first request fails.
		if (fragment.articles.size() == 0) {
			fragment.mListView.setVisibility(View.GONE);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		ToastUtils.showToast(fragment.getActivity(),
				R.string.http_exception_error);
		fragment.onLoad();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		fragment.onLoad();
		fragment.mListView.setPullLoadEnable(true);
		String str = paramResponseInfo.result;
		// A body wrapped in quote characters has its first and last characters dropped before
		// parsing, so "\"{...}\"" becomes "{...}".
		if (str.startsWith("\"")) {
			str = str.substring(1, -1 + str.length());
		}
		AppContext.context().getAeskey();
		if (TextUtils.isEmpty(str))
			return;
		JSONObject localJSONObject = JSONObject.parseObject(str);
		int status = localJSONObject.getIntValue("status");
		// The result array is read only when handleHttpStatus accepts the status code.
		if (DialogUtils.handleHttpStatus(fragment.getActivity(), status)) {
			String resultJson = localJSONObject.getJSONArray("result")
					.toJSONString();
			List<Article> localList = GsonHelper
					.fromJsonList(resultJson, new ChannelFragmentTypeToken(this).getType());
			if ((localList != null) && (localList.size() > 0)) {
				// New pages are appended without sorting or de-duplication, in the order the
				// response lists them.
				fragment.articles.addAll(localList);
				fragment.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(fragment.getActivity(),
						"已加载全部数据");
			}
		}
	}
}
