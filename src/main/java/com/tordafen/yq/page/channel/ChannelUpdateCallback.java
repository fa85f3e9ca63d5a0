/*
 * Handles an update response for ChannelListActivity by writing the returned articles into the
 * local database, then rebuilding the list with loadLocal. A stored row with the same docid is
 * replaced only when docpubtime differs. New or replaced rows are saved only if their docreltime
 * is at least activity.oldestDocTime. After the loop, the channel's rows are marked read,
 * docPubTime and the channel refresh time are updated, and a toast shows the count or that there
 * is no new data. On failure the list also falls back to loadLocal.
 */
package com.tordafen.yq.page.channel;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.page.entity.Article;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

import java.util.Iterator;
import java.util.List;

final class ChannelUpdateCallback extends RequestCallBack<String> {
	final ChannelListActivity activity;

	ChannelUpdateCallback(ChannelListActivity paramChannelListActivity) {
		activity = paramChannelListActivity;
	}

	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		// Both outcomes close the loading container and the progress dialog before doing anything
		// else.
		activity.loadContainer.setVisibility(View.GONE);
		activity.progressDialog.dismiss();
		if (activity.articles.size() == 0) {
			activity.mListView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		// On failure the list is still filled from the stored articles.
		activity.loadLocal();
		ToastUtils.showToast(activity,
				R.string.http_exception_error);
		activity.onLoad();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		activity.loadContainer.setVisibility(View.GONE);
		activity.progressDialog.dismiss();
		activity.onLoad();
		String str = paramResponseInfo.result;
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
					resultJson, new ChannelUpdateTypeToken(this).getType());
			if ((localList != null) && (localList.size() > 0)) {
				Iterator<Article> localIterator = localList.iterator();
				while (localIterator.hasNext()) {
					Article localArticle = localIterator.next();
					ArticleDao dao = activity.articleDao;
					// Articles older than this threshold are not stored. With a threshold of 500,
					// an article at 499 is skipped and one at 500 is saved.
					long threshold = activity.oldestDocTime;
					// A stored copy is replaced when its publish time changed; only articles
					// not older than the oldest loaded one are saved
					try {
						Article storedArticle = dao.db.findFirst(Selector.from(Article.class)
								.where("docid", "=", Integer.valueOf(localArticle.getDocid())));
						if (storedArticle != null) {
							// An article whose docpubtime is unchanged is left as stored and
							// skipped by the continue. A changed one is deleted, marked read, and
							// saved again only if it meets the threshold.
							if (localArticle.getDocpubtime().longValue() != storedArticle.getDocpubtime().longValue()) {
								dao.db.delete(Article.class,
										WhereBuilder.b("docid", "=", Integer.valueOf(localArticle.getDocid())));
								localArticle.setIsRead(1);
								if (localArticle.getDocreltime() >= threshold) {
									dao.db.save(localArticle);
								}
							}
							continue;
						}
						if (localArticle.getDocreltime() >= threshold) {
							dao.db.save(localArticle);
						}
					} catch (Exception localException) {
						localException.printStackTrace();
					}
				}
				activity.articleDao.execSql("UPDATE Article SET isRead=1 WHERE channelid="+activity.channelId);
				// docPubTime is taken from the docreltime of the first returned article.
				activity.docPubTime = localList.get(0).getDocreltime();
				ToastUtils.showToast(activity,
						"为您更新了"+localList.size()+"篇文章");
			} else {
				// The no-new-data toast is suppressed while the activity's refreshing flag is set.
				if (!activity.refreshing)
					ToastUtils.showToast(activity,
							R.string.noNewData);
			}
			// The refresh time is recorded for any accepted status, even when no articles came
			// back.
			activity.channelDao.updateRefreshTime(System.currentTimeMillis(),
					activity.channelId, Long.valueOf(activity.user.getId()));
			activity.loadLocal();
		}
	}
}
