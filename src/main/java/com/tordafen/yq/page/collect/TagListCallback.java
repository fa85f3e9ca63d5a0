/*
 * Handles the tag-list response. It parses the JSON body and appends each string in its result
 * array to the activity's tagNames. It then adds one radio button per name to tagGroup, followed
 * by an add button. Checking the first button selects the first tag. A failed request only shows a
 * toast; an empty body, or a status that DialogUtils.handleHttpStatus rejects, leaves the row
 * untouched.
 */
package com.tordafen.yq.page.collect;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup.LayoutParams;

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

final class TagListCallback extends RequestCallBack<String> {
    final MyCollectionListActivity activity;

    TagListCallback(MyCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException exception, String msg) {
        ToastUtils.showToast(activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        String str = responseInfo.result;

        AppContext.context().getAeskey();
        AppLog.error(str);

        // A null or empty body skips parsing and all view building.
        if (!TextUtils.isEmpty(str)) {
            JSONObject resultJson = JSONObject.parseObject(str);
            int status = resultJson.getIntValue("status");

            // If handleHttpStatus rejects the status, no buttons are built, including the add
            // button.
            if (DialogUtils.handleHttpStatus(activity, status)) {
                JSONArray result = resultJson.getJSONArray("result");
                // A missing or empty result array adds no names, but any names already in tagNames
                // still become buttons below.
                if (result != null && result.size() > 0) {
                    String[] tagValues = result.toArray(new String[0]);

                    if (tagValues != null && tagValues.length > 0) {
                        for (int i = 0; i < tagValues.length; i++) {
                            this.activity.tagNames.add(tagValues[i]);
                        }
                    }
                }

                // Buttons come from the whole tagNames list, not only this response, which is why
                // the dismiss and refresh handlers clear it first.
                for (int i = 0; i < this.activity.tagNames.size(); i++) {
                    String tagName = this.activity.tagNames.get(i);
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(activity.mContext).inflate(R.layout.tagselect_activity_layout, null);
                    // Ids equal list indexes; for example, three tags get ids 0, 1 and 2.
                    radioButton.setId(i);
                    radioButton.setText(tagName);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 0, 5, 0);
                    radioButton.setLayoutParams(layoutParams);
                    this.activity.tagGroup.addView(radioButton);

                    // Checking index 0 selects the first tag once its button is in the group.
                    if (i == 0) {
                        this.activity.tagGroup.check(radioButton.getId());
                    }
                }

                RadioButton addTagRadioButton = (RadioButton) LayoutInflater.from(activity.mContext).inflate(R.layout.tagaddactivity_layout, null);
                addTagRadioButton.setTag("add");
                // The next index, so its id stays unique in the group.
                addTagRadioButton.setId(this.activity.tagNames.size());
                // A fixed 35 by 35 size in pixels, instead of the wrap_content used for the tag
                // buttons.
                LayoutParams addLayoutParams = new LayoutParams(35, 35);
                addLayoutParams.leftMargin = 10;
                addLayoutParams.rightMargin = 8;
                addLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                // Clicks reach the activity through this callback's activity field.
                AddTagClickListener tagClickListener = new AddTagClickListener(this);
                addTagRadioButton.setOnClickListener(tagClickListener);
                this.activity.tagGroup.addView(addTagRadioButton, addLayoutParams);
            }
        }
    }

}
