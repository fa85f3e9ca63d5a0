/*
 * Turns the tag-list reply for CollectionTagFragment into a row of radio buttons. On success it
 * checks the status through DialogUtils and appends the returned strings to tagList. It then adds
 * one button per entry, with the first one checked, and ends the row with an add button wired to
 * TagAddClickListener. It relies on the caller clearing tagList and tagGroup first, as
 * TagDialogDismissListener does.
 */
package com.tordafen.yq.page.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class TagLoadCallback extends RequestCallBack<String> {
	final CollectionTagFragment fragment;
	TagLoadCallback(CollectionTagFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		ToastUtils.showToast(fragment.getActivity(), R.string.http_exception_error);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		String result = info.result;
		AppContext.context().getAeskey();
		AppLog.error(result);
		// An empty body leaves the row unchanged, without even the add button.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		JSONObject jo = JSONObject.parseObject(result);
		int status = jo.getIntValue("status");
		// When handleHttpStatus returns false, the method stops before touching the row.
		if (!DialogUtils.handleHttpStatus(fragment.getActivity(), status)) {
			return;
		}
		JSONArray array = jo.getJSONArray("result");
		if (array != null && array.size() > 0) {
			String [] strings = array.toArray(new String[0]);
			if (strings != null && strings.length > 0) {
				for (int i = 0; i < strings.length; i++) {
					fragment.tagList.add(strings[i]);
				}
			}
		}
		// Iterates over all of tagList, not only the new strings, so any entries left from before
		// are shown again.
		for (int i = 0; i < fragment.tagList.size(); i++) {
			String tag = fragment.tagList.get(i);
			RadioButton radioButton = (RadioButton) LayoutInflater
					.from(fragment.getActivity()).inflate(
							R.layout.tagselect_activity_layout, null);
			// Ids are the list positions 0, 1, 2 and so on, which is what the check of the first
			// button relies on.
			radioButton.setId(i);
			radioButton.setText(tag);

			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);// 设置每个tag水平的间距
			radioButton.setLayoutParams(params);
			fragment.tagGroup.addView(radioButton);
			if (i == 0) {
				fragment.tagGroup.check(radioButton.getId());
			}
		}
		
		RadioButton tagAddButton = (RadioButton) LayoutInflater
				.from(fragment.getActivity()).inflate(
						R.layout.tagaddactivity_layout, null);
		tagAddButton.setTag("add");
		// The add button takes the next id after the tags, for example 3 when there are three
		// tags, so the ids stay distinct.
		tagAddButton.setId(fragment.tagList.size());
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(50, 50);
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.gravity = Gravity.CENTER_VERTICAL;
		tagAddButton.setOnClickListener(new TagAddClickListener(this));
		fragment.tagGroup.addView(tagAddButton, params);
	}
}
