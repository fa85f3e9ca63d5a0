/*
 * Handles a channel refresh response for ChannelListActivity. On success it saves each returned
 * article through articleDao and marks the channel's stored articles read. It then appends the
 * articles, sorts the list newest first and records the oldest time, and enables load-more only
 * when a full page came back. Finally it broadcasts a cache update and a count refresh. Failure,
 * or an empty list, falls back to a no-data empty view. Every path hides the loading container and
 * ends with onLoad.
 */
package com.tordafen.yq.page.channel;

import android.content.Intent;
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

import java.util.Collections;
import java.util.List;

final class ChannelRefreshCallback extends RequestCallBack<String> {
	final ChannelListActivity activity;

	ChannelRefreshCallback(ChannelListActivity paramChannelListActivity) {
		activity = paramChannelListActivity;
	}

	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		activity.loadContainer.setVisibility(View.GONE);
		// The empty layout uses NODATA here, and it appears only when the activity has no articles
		// at all.
		if (activity.articles.size() == 0) {
			activity.mListView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		ToastUtils.showToast(activity,
				R.string.http_exception_error);
		activity.onLoad();
	}

	@Override
	public final void onSuccess(final ResponseInfo<String> paramResponseInfo) {
		activity.loadContainer.setVisibility(View.GONE);
		String str = paramResponseInfo.result;
		if (str.startsWith("\"")) {
			str = str.substring(1, -1 + str.length());
		}
		AppContext.context().getAeskey();
		if (!TextUtils.isEmpty(str)) {
			JSONObject localJSONObject = JSONObject.parseObject(str);
			int status = localJSONObject.getIntValue("status");
			if (DialogUtils.handleHttpStatus(activity, status)) {
				String resultJson = localJSONObject.getJSONArray("result")
						.toJSONString();
				List<Article> localList = GsonHelper
						.fromJsonList(resultJson, new ChannelRefreshTypeToken(this).getType());
				// Each article is saved or updated one at a time before the bulk UPDATE runs.
				if (localList.size() > 0) {
					for (Article article : localList) {
						activity.articleDao.saveOrUpdateArticle(article);
					}
				}
				// Runs after the saves, so rows just stored for this channel are marked read as
				// well.
				activity.articleDao
						.execSql("UPDATE Article SET isRead=1 WHERE channelid="
								+ activity.channelId);
				activity.articles.addAll(localList);
				// Sorting after appending puts the merged list in descending docreltime order,
				// whatever order the response used.
				Collections.sort(activity.articles, new ArticleTimeComparator(activity));
				if (activity.articles.size() > 0) {
					// After the descending sort, the last element has the smallest time. With
					// times 300, 200 and 100, oldestDocTime becomes 100.
					activity.oldestDocTime = activity.articles.get(-1
							+ activity.articles.size()).getDocreltime();
				}
				activity.mListView.setVisibility(View.VISIBLE);
				activity.adapter.notifyDataSetChanged();
				activity.mListView.setPullLoadEnable(true);
				// A short page marks the end of the data. With pageCount 10 and 7 articles
				// returned, load-more is disabled.
				if (localList.size() < Integer.valueOf(activity.pageCount)
						.intValue())
					activity.mListView.setPullLoadEnable(false);
				activity.sendBroadcast(new Intent("com.tordafen.yq.cache_update"));
				activity.broadcastAction("count.refresh.data");
			}
		}
		// Checked on every success path, including an empty body or a rejected status. An empty
		// list therefore always ends with the load_full toast and the no-data view.
		if (activity.articles.size() == 0) {
			ToastUtils.showToast(activity,
					R.string.load_full);
			activity.mListView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		activity.onLoad();
	}
}
