/*
 * Handles the image-captcha response on PhoneVerificationActivity. When handleHttpStatus accepts
 * the status, it turns the tips string into a bitmap and shows it in a full-screen popup centred
 * over phoneView. The popup and its child views are built once and kept on the activity; later
 * responses only swap the image. While the popup is up the window is dimmed to half alpha, and
 * PopupDismissListener restores it. The popup's buttons refresh the image (SendCodeClickListener),
 * close it (PopupCancelListener) or submit the typed code (VerifyClickListener).
 */
package com.tordafen.yq.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.utils.ImageUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nfmedia.yq.R;

final class GraphVerifyCodeCallback extends RequestCallBack<String> {
    final PhoneVerificationActivity activity;

    GraphVerifyCodeCallback(final PhoneVerificationActivity phoneVerificationActivity) {
        this.activity = phoneVerificationActivity;
    }

    @Override
    public final void onFailure(HttpException error, final String msg) {
        ToastUtils.showToast(this.activity, R.string.http_exception_error);
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        final String result = responseInfo.result;// 请求结果
        if (!TextUtils.isEmpty(result)) {
            JSONObject jb = JSONObject.parseObject(result);
            if (DialogUtils.handleHttpStatus(this.activity, jb.getIntValue("status"))) {
                String graphCode = jb.getString("tips");

                Bitmap bitmap = ImageUtils.toBitmap(graphCode);
                // The popup is created only on the first response. The view fields assigned here
                // are what GraphRefreshCallback and the click listeners later read, so they must
                // be set before any of those runs.
                if (this.activity.popupWindow == null) {
                    LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    this.activity.popupView = inflater.inflate(R.layout.graph_verify_code_view, null);

                    this.activity.changeGraphText = (TextView) this.activity.popupView.findViewById(R.id.changeGraph);
                    this.activity.cancelText = (TextView) this.activity.popupView.findViewById(R.id.cancelText);
                    this.activity.sureText = (TextView) this.activity.popupView.findViewById(R.id.sureText);
                    this.activity.popupImage = (ImageView) this.activity.popupView.findViewById(R.id.graphImg);
                    this.activity.codeInput = (EditText) this.activity.popupView.findViewById(R.id.graphEdit);

                    this.activity.popupWindow = new PopupWindow(this.activity.popupView, WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT);
                }

                this.activity.popupImage.setImageBitmap(bitmap);
                // Focusable lets the EditText take input, and outside touch together with a
                // background drawable lets a tap outside dismiss the popup.
                this.activity.popupWindow.setFocusable(true);
                this.activity.popupWindow.setOutsideTouchable(true);
                this.activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());

                this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.phoneView), Gravity.CENTER, 0, 0);
                this.activity.setWindowAlpha(0.5f);

                // Listeners are set again on every response; each set call replaces the previous
                // listener rather than adding another.
                this.activity.popupWindow.setOnDismissListener(new PopupDismissListener(this));

                this.activity.changeGraphText.setOnClickListener(new SendCodeClickListener(this.activity));

                // 点击取消
                this.activity.cancelText.setOnClickListener(new PopupCancelListener(this));

                this.activity.sureText.setOnClickListener(new VerifyClickListener(this.activity));

            }
        }
    }
}
