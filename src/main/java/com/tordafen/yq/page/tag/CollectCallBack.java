/*
 * Handles the server reply to a collect request sent by CollectTagDialog.collectArticle. A network
 * failure shows an error toast and closes the dialog. A reply is unquoted, parsed as JSON and its
 * status passed to DialogUtils.handleHttpStatus. Only when that returns true does it toast
 * success, broadcast the change and close the dialog.
 */
package com.tordafen.yq.page.tag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

//收藏操作回调
	final class CollectCallBack extends RequestCallBack<String> {
		final CollectTagDialog dialog;
		CollectCallBack(CollectTagDialog dialog) {
			this.dialog = dialog;
		}
		@Override
			public final void onFailure(HttpException error, String msg) {
				ToastUtils.showToast(dialog.context,
						R.string.http_exception_error);
				dialog.cancel();
			}
			@Override
			public final void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				// A reply such as "{...}" wrapped in double quotes has its first and last
				// character dropped, leaving the JSON text.
				if (result.startsWith("\"")) {
							result = result.substring(1, result.length() - 1);
						}
				try {
					// If reading the key throws, the result is cleared, so the parsing below is
					// skipped.
					AppContext.context().getAeskey();// 获取秘钥
				} catch (Exception e) {
					result = "";
				}
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject = JSONObject.parseObject(result);
					int status = jsonObject.getIntValue("status");
					boolean httpStatus = DialogUtils.handleHttpStatus(dialog.context,status);
					// When handleHttpStatus returns false, the dialog stays open and no success
					// toast is shown.
					if (httpStatus) {
						ToastUtils.showToast(dialog.context,R.string.collect_successfully);
						
						//发送收藏更改的广播
						dialog.sendCollectBroadcast();
						dialog.cancel();
					}
				}
			}
		}
