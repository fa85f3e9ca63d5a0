/*
 * Handles the server reply to deleting a tag. A successful status removes the tag from the
 * dialog's list and refreshes the adapter, while a network failure shows an error toast and
 * cancels the dialog.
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

final class DeleteTagCallback extends RequestCallBack<String> {
	final CollectTagDialog dialog;

	private final TagItem tag;

	DeleteTagCallback(CollectTagDialog dialog, TagItem tag) {
		this.dialog = dialog;
		this.tag = tag;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(dialog.context, R.string.http_exception_error);
		dialog.cancel();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> info) {
		String re = info.result;
		// Surrounding double quotes are cut off in the same way as for adding a tag.
		if (re.startsWith("\"")) {
			re = re.substring(1, re.length() - 1);
		}
		// 取不到密钥时按空结果处理
		try {
			AppContext.context().getAeskey();
		} catch (Exception e) {
			re = "";
		}
		if (!TextUtils.isEmpty(re)) {
			JSONObject json = JSONObject.parseObject(re);
			int h_status = json.getIntValue("status");
			if (DialogUtils.handleHttpStatus(dialog.context, h_status)) {
				// List.remove uses TagItem.equals, so it removes the first entry with the same
				// name and selected flag, which is normally this tag object itself.
				dialog.tagList.remove(tag);
				dialog.tagAdapter.notifyDataSetChanged();
			}
		}
	}
}
