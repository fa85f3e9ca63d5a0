/*
 * Fills CollectTagDialog's tag list from the server reply, appending each string in the "result"
 * array as an unselected TagItem after the rows already there. A failure only shows a toast and
 * leaves the dialog open with its current rows.
 */
package com.tordafen.yq.page.tag;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

/** 标签列表请求的回调 */
final class TagListCallBack extends RequestCallBack<String> {
	final CollectTagDialog dialog;

	TagListCallBack(CollectTagDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(dialog.context, R.string.http_exception_error);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		// A reply wrapped in double quotes loses its first and last character before parsing.
		if (result.startsWith("\"")) {
			result = result.substring(1, result.length() - 1);
		}
		try {
			// If reading the key throws, the result is cleared and no tags are added.
			AppContext.context().getAeskey();
		} catch (Exception e) {			
			result = "";
		}
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = JSONObject.parseObject(result);
			int status = jsonObject.getIntValue("status");
			boolean httpStatus = DialogUtils.handleHttpStatus(dialog.context,status);
			if (httpStatus) {
				JSONArray array = jsonObject.getJSONArray("result");
				// A missing or empty "result" array adds nothing.
				if(array != null && array.size() > 0){
					// Each element must be a String, or toArray throws ArrayStoreException.
					String[] tags = array.toArray(new String[]{});
					if (tags != null && tags.length > 0) {
						for(int i=0; i < tags.length;i++){
							// Rows are appended, so the list must already be cleared apart from
							// "无" to avoid duplicates.
							dialog.tagList.add(new TagItem(dialog,tags[i] ,false));
						}
					}
				}
			}
		}
		
		// Runs even after an empty reply or a rejected status, so the view always reflects the
		// current list.
		dialog.tagAdapter.notifyDataSetChanged();
	}
}
