/*
 * Handles the contact form's POST response. Both outcomes first close the progress dialog that the
 * activity stored in dia. On success it shows a confirmation alert whose button finishes the
 * activity; otherwise it shows a toast.
 */
package com.tordafen.yq.page.contantus;

import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.alertview.AlertView;
import com.tordafen.yq.alertview.AlertViewBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class ContactSubmitCallback extends RequestCallBack<String> {
    final ContantUsActicity activity;

    ContactSubmitCallback(ContantUsActicity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(HttpException exception, String msg) {
        activity.dia.dismiss();
        ToastUtils.showToast(activity.mContext, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dia.dismiss();

        String result = responseInfo.result;
        // Success means the raw body contains the substring "Success" anywhere, with no JSON
        // parsing; any other body gets the failure toast.
        if (result.contains("Success")) {
            AlertViewBuilder builder = new AlertViewBuilder();
            builder.context = activity;
            builder = builder.setStyle(AlertView.Style.Alert);
            builder.title = "申请成功";
            builder.message = "账号申请成功，工作人员将会在2-3个工作日内与您联系";
            builder.destructive = new String[]{"确定"};
            builder.cancelText = null;

            // Tapping the alert's single destructive button closes the contact screen through
            // FinishOnAlertListener.
            FinishOnAlertListener itemListener = new FinishOnAlertListener(activity);
            builder.onItemClickListener = itemListener;

            AlertView alertView = builder.build();
            alertView.show();

        } else {
            ToastUtils.showToast(activity.mContext, "提交失败");
        }
    }
}
