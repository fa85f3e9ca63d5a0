/*
 * Handles the response to one search request, writing into RecallResultFragment's articles,
 * currentPage, list and empty view. Success parses the JSON, takes the server's page number and
 * appends any articles; failure shows a toast and gives back a load-more page. Both paths dismiss
 * the progress dialog and end with owner.onLoad().
 */
package com.tordafen.yq.page.sentiment.recall;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.Article;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.util.List;

final class SearchCallback extends RequestCallBack<String> {
	final RecallResultFragment owner;

	SearchCallback(RecallResultFragment recallResultFragment) {
		owner = recallResultFragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		if (owner.loadingDialog != null){
			DialogUtils.dismissProgress(owner.loadingDialog);
		}
			
		// Only an empty list switches to the no-data view; pages already loaded stay visible after
		// a failed load-more.
		if(owner.articles.size() == 0){
			owner.mListView.setVisibility(View.GONE);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		ToastUtils.showToast(owner.getActivity(), R.string.http_exception_error);
		// A failed load-more gives its page back, so the next try asks for the same page.
		if (owner.currentPage > 1) {
			// Page 1 is never decremented, so a failed first load or refresh leaves currentPage at
			// 1.
			owner.currentPage--;
		}
		owner.onLoad();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		if (owner.loadingDialog != null)
			DialogUtils.dismissProgress(owner.loadingDialog);
		
		String body = response.result;
		
		AppLog.error("返回--->>>----------------channle");
		if(body.startsWith("\"")){
			// A body starting with a quote loses its first and last characters, unwrapping a JSON
			// string such as "xyz" to xyz.
			body = body.substring(1, body.length()-1);
		}
		
		AppContext.context().getAeskey();
		AppLog.error(body);
		if (!TextUtils.isEmpty(body)) {
			JSONObject jsonObject = JSONObject.parseObject(body);
			int status = jsonObject.getIntValue("status");
			
			// 请求成功
			if (DialogUtils.handleHttpStatus(owner.getActivity(), status)) {
				// The server's pageno replaces the local counter, so the next load-more asks for
				// the page after the one returned.
				owner.currentPage = jsonObject.getIntValue("pageno");

				String jsonArrayString = jsonObject.getJSONArray("result").toJSONString();
				// 解析JsonStr集合数据
				List<Article> tempList = GsonHelper.fromJsonList(jsonArrayString, new ArticleListTypeToken(this).getType());

				// 添加设置数据到适配器
				if (tempList != null && tempList.size() > 0) {
					owner.articles.addAll(tempList);

					owner.resultAdapter.notifyDataSetChanged();
					owner.mListView.setPullRefreshEnable(true);
					owner.mListView.setPullLoadEnable(true);
					owner.mListView.setVisibility(View.VISIBLE);
					owner.emptyLayout.setVisibility(View.GONE);
					
					// Fewer than 10 articles counts as the last page: 7 returned disables
					// load-more while refresh stays enabled.
					if(tempList.size()<10)
						owner.mListView.setPullLoadEnable(false);
				}
			}
			
			// Runs whether or not the status check passed, so a rejected status with nothing
			// loaded also shows the no-data view.
			if(owner.articles.size() == 0){
				owner.mListView.setVisibility(View.GONE);
				owner.emptyLayout.setVisibility(View.VISIBLE);
				owner.emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
		}
		owner.onLoad();
	}
}
