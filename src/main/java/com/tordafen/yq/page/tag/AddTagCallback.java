/*
 * Handles the server reply to adding a tag in CollectTagDialog. On success it clears the input and
 * appends the new tag, unselected, to the dialog's list. On a network failure it shows an error
 * toast and cancels the dialog.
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

final class AddTagCallback extends RequestCallBack<String> {
	final CollectTagDialog dialog;

	private final String tagName;

	AddTagCallback(CollectTagDialog dialog, String tagName) {
		this.dialog = dialog;
		this.tagName = tagName;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(dialog.context, R.string.http_exception_error);
		dialog.cancel();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> info) {
		String re = info.result;
		// If the reply starts with a double quote, its first and last characters are dropped, so a
		// JSON object sent as a quoted string is parsed as the object.
		if (re.startsWith("\"")) {
			re = re.substring(1, re.length() - 1);
		}
		// 取不到密钥时按空结果处理
		try {
			AppContext.context().getAeskey();
		} catch (Exception e) {
			re = "";
		}
		// An empty reply changes nothing and shows no message.
		if (!TextUtils.isEmpty(re)) {
			JSONObject json = JSONObject.parseObject(re);
			int h_status = json.getIntValue("status");
			// Only when handleHttpStatus returns true for the status field is the input cleared
			// and the list changed.
			if(DialogUtils.handleHttpStatus(dialog.context,h_status)){
				this.dialog.tagEdit.setText("");
              	// 成功，添加到Array
            	this.dialog.tagList.add(new TagItem(dialog, tagName, false));
              	this.dialog.tagAdapter.notifyDataSetChanged();
			}
		}
	}
}
