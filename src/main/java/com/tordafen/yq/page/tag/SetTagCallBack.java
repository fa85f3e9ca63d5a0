/*
 * Handles the reply to setting an article's tag in edit mode. A failure toasts an error and closes
 * the dialog. When the status is accepted, it replaces the article's tags with the single chosen
 * name, sends message 1 to the dialog's handler and closes the dialog.
 */
package com.tordafen.yq.page.tag;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

//侦听设置标签操作的回调
	final class SetTagCallBack extends RequestCallBack<String> {

		final CollectTagDialog dialog;
		/**
		 * The tag and article captured when the request was sent, so the reply updates that
		 * article even if the selection has changed since then.
		 */
		private final String tagName;
		private final CollectionArticle article;

		SetTagCallBack(CollectTagDialog dialog, String tagName,
				CollectionArticle article) {
			this.dialog = dialog;
			this.tagName = tagName;
			this.article = article;
		}

		@Override
		public final void onFailure(HttpException error, String msg) {
			ToastUtils.showToast(dialog.context, R.string.http_exception_error);
			dialog.cancel();
		}

		@Override
		public final void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result;
			if (result.startsWith("\"")) {
				// Strips the surrounding double quotes from a quoted reply so the JSON can be
				// parsed.
				result = result.substring(1, result.length() - 1);
			}
			try {
				AppContext.context().getAeskey();// 获取秘钥
			} catch (Exception e) {
				// A failure reading the key clears the result, and nothing below runs.
				result = "";
			}
			if (!TextUtils.isEmpty(result)) {
				JSONObject jsonObject = JSONObject.parseObject(result);
				int status = jsonObject.getIntValue("status");
				boolean httpStatus = DialogUtils.handleHttpStatus(dialog.context,
						status);
				if (httpStatus) {
					// 需要更新标签数组
					String[] tags = { tagName };
					article.setTags(tags);
					// Message.obtain takes a pooled Message; what = 1 is the code the handler's
					// owner receives.
					Message message = Message.obtain();
					message.what = 1;
					// dialog.handler comes from the article constructor and is null in collect
					// mode.
					dialog.handler.sendMessage(message);
					dialog.cancel();
				}
			}
		}
	}
