/*
 * Handles the reply to an article update request from HttpUpdateService. It strips surrounding
 * quotes, parses the JSON, stores the server timestamp on the current user and saves the returned
 * articles. Newly seen articles from warning channels are added to the unread counter, and refresh
 * actions are broadcast. All database work goes through the DAOs held on the service, and
 * ArticleListType supplies the generic list type that Gson needs.
 */
package com.tordafen.yq.page.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.bean.NotReadCount;
import com.tordafen.yq.page.entity.Article;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

final class ArticleUpdateCallback extends RequestCallBack<String> {

	private final HttpUpdateService service;

	ArticleUpdateCallback(HttpUpdateService httpUpdateService){
		this.service = httpUpdateService;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		String result = response.result;
		// A reply wrapped in double quotes has its first and last characters dropped before
		// parsing.
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		AppContext.context().getAeskey();
		if(!TextUtils.isEmpty(result)){
			JSONObject object = JSONObject.parseObject(result);
			int status = object.getIntValue("status");
			// Work continues only when DialogUtils.handleHttpStatus accepts the status code; the
			// service is passed as its context.
			if(DialogUtils.handleHttpStatus(service, status)){
				JSONArray array = object.getJSONArray("result");
				Long timestamp = object.getLong("timestamp");
				User user = service.userDao.findUser(AppContext.context().getAccuntName());
				// The timestamp is saved only if a user record exists for the current account
				// name.
				if(user != null){
					user.setLastTime(timestamp);
					service.userDao.saveOrUpdateUser(user);
				}
				java.lang.reflect.Type type = new ArticleListType(this).getType();
				List<Article> list = GsonHelper.fromJsonList(array.toJSONString(), type);
				if(list != null && list.size() > 0){
					NotReadCount notReadCount = service.notReadCountDao.findNotReadCount(AppContext.context().getAccuntName(), AppContext.context().getGroupCode());
					if(notReadCount == null){
						notReadCount = new NotReadCount(AppContext.context().getAccuntName(), AppContext.context().getGroupCode(), 0);
					}
					StringBuffer sb = new StringBuffer();
					int warning_count = 0;
					for(Article article : list){
						Channel channel = service.channelDao.getChannel(article.getChannelid());
						// An article adds to the unread warning total only if its channel type is
						// "warning" and it is not yet in the article table. This check runs before
						// the table rows are deleted below.
						if(channel != null && "warning".equals(channel.getChanneltype()) && service.articleDao.findArticle(article.getDocid()) == null){
							warning_count ++;
						}
						int docid = article.getDocid();
						sb.append(docid + ",");
						if(service.articleDao.findArticle(article.getDocid()) != null){
							sb.append(docid + ",");
						}
					}
					notReadCount.setCount(notReadCount.getCount() + warning_count);
					service.notReadCountDao.saveOrUpdateNotReadCount(notReadCount);
					if(sb.length() > 0){
						// The trailing comma is removed first. For example, two new articles with
						// docids 5 and 7 give "delete from Article where docid in (5,7)". Those
						// rows are deleted, and then the whole list is saved.
						String delete_sql = "delete from Article where docid in ("+sb.deleteCharAt(sb.length() - 1).toString()+")";

						service.articleDao.execSql(delete_sql);

						try {
							// A database failure here is only printed, and the broadcasts below
							// are still sent.
							service.articleDao.db.saveOrUpdateAll(list);
						} catch (DbException e) {
							e.printStackTrace();
						}

					}
					// These three broadcasts are sent only when the reply held at least one
					// article.
					service.sendActionBroadcast("warning.count.refresh.data");
					service.sendActionBroadcast("count.refresh.data");
					service.sendActionBroadcast("com.tordafen.yq.cache_update");
				}
			}
		}

	}

}
