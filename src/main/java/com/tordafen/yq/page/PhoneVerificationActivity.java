/*
 * Screen where the user enters a phone number, requests a code and confirms it, in one of three
 * modes chosen from intent extras in onCreate: forgot-password, changing the bound phone, or
 * adding a phone. The send button validates the number, starts the countdown and posts to a URL
 * that depends on the mode. The commit button sends the typed code to the server in the first two
 * modes, and in the third compares it on the device with verifyCode. The static helpers take the
 * activity as an argument, and the fields left package-visible can be reached by other classes in
 * this package.
 */
package com.tordafen.yq.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.alertview.AlertView;
import com.tordafen.yq.alertview.AlertViewBuilder;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.PhoneNumberVerification;
import com.tordafen.yq.page.screenlock.CreateGesturePasswordActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PhoneVerificationActivity extends Activity implements OnClickListener {
    Button sendCodeButton;
    View popupView;
    TextView cancelText;
    TextView changeGraphText;
    ImageView popupImage;

    PopupWindow popupWindow;

    /**
     * Holds the number typed by the user, which both buttons read.
     */
    TextView phoneNumView;

    private TextView codeView;
    private UserDao userDao;
    private Button commitButton;
    /**
     * Set from the isFromForgetPsd extra. Both button branches check it before fromChangeBinding,
     * so it wins if both extras are true.
     */
    private boolean fromForgetPsd;
    private boolean fromChangeBinding;

    /**
     * The code compared on the device in add-phone mode. Nothing in this class assigns it, and
     * while it is null code.equals(verifyCode) is false, so the mismatch toast shows.
     */
    String verifyCode;
    /**
     * Created in onCreate and cancelled in onDestroy. It is started each time a valid number is
     * submitted.
     */
    private VerifyCountDownTimer sendCodeTimer;
    EditText codeInput;
    TextView sureText;

    // 提交手机号及图形验证码
    static void checkGraphCode(PhoneVerificationActivity activity, String mobile, String graphCode) {
        // Sends the number and the typed picture code as plain form fields to compareGraphCodeUrl.
        // The callback is also given the same mobile.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("graphCode", graphCode);
        new HttpUtils().send(HttpMethod.POST, ApiUrls.compareGraphCodeUrl, params,
                new GraphVerifySubmitCallback(activity, mobile));
    }

    // 弹出提示框
    static void showNoticeAlert(PhoneVerificationActivity activity, String message) {
        // Builds an alert titled 注意 with the given message and a single 确认 entry. Clicks go to a
        // HomeJumpListener bound to the activity.
        AlertViewBuilder builder = new AlertViewBuilder();
        builder.context = activity;
        AlertViewBuilder alertBuilder = builder.setStyle(AlertView.Style.Alert);
        alertBuilder.title = "注意";
        alertBuilder.message = message;
        alertBuilder.others = new String[]{"确认"};
        alertBuilder.destructive = null;
        alertBuilder.onItemClickListener = new HomeJumpListener(activity);
        alertBuilder.build().show();
    }

    // 提交手机号
    static void sendFindPasswordCode(PhoneVerificationActivity activity, String mobile) {
        // Posts the bare number, unencrypted, to findPasswordVerifyCodeUrl, and PhoneCheckCallback
        // handles the reply.
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", mobile);
        new HttpUtils().send(HttpMethod.POST, ApiUrls.findPasswordVerifyCodeUrl, params,
                new PhoneCheckCallback(activity));
    }

    // 发送手机号刷新广播
    static void sendPhoneNumRefreshBroadcast(PhoneVerificationActivity activity) {
        // Any receiver registered for this action gets the broadcast. The intent carries no
        // extras, so the number itself is not passed.
        Intent intent = new Intent("com.tordafen.app.phonenumrefresh");
        intent.setAction("com.tordafen.app.phonenumrefresh");
        activity.sendBroadcast(intent);
    }

    /**
     * Changes the opacity of the whole window through its layout params: 1.0 is opaque and smaller
     * values fade it. The params only take effect once they are written back with setAttributes.
     */
    public final void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.send_code:
                String phone = phoneNumView.getText().toString();
                // The number must be 11 digits with a known prefix. For example, 13812345678
                // passes because 138 matches 13[0-9] and 12345678 fills \d{8}, while 15412345678
                // fails because 15[^4,\D] excludes 4.
                boolean validPhone = Pattern.matches("^((13[0-9])|(14[5-9])|(15[^4,\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$", phone);
                if (validPhone) {
                    // In all three modes the countdown starts before any request is sent.
                    sendCodeTimer.start();

                    if (fromForgetPsd) {
                        // 忘记密码
                        String mobile = phoneNumView.getText().toString();
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("mobile", mobile);
                        HttpUtils httpUtils = new HttpUtils();
                        httpUtils.send(HttpMethod.POST, ApiUrls.graphCodeUrl, params, new GraphVerifyCodeCallback(this));
                    } else {
                        if (fromChangeBinding) {
                            // 更换绑定手机
                            HashMap<String, Object> parmas = new HashMap<String, Object>();
                            parmas.put("mobile", phone);
                            String json = GsonHelper.toJson(parmas);
                            String param = "";
                            try {
                                param = AesUtils.encrypt(json, AppContext.context().getAeskey());
                            } catch (Exception e) {
                            }
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("p", param);
                            params.addBodyParameter("uuid", AppContext.context().getUuid());
                            HttpUtils httpUtils = new HttpUtils();
                            httpUtils.send(HttpMethod.POST, ApiUrls.mobileSendVerifyMsgUrl, params,
                                    new NewPhoneCodeCallback(this));
                        } else {
                            // 添加手机
                            PhoneNumberVerification phoneNumberVerification = new PhoneNumberVerification();
                            phoneNumberVerification.setUserName(AppContext.context().getAccuntName());
                            phoneNumberVerification.setMobileNum(phone);
                            phoneNumberVerification.setUuid(AppContext.context().getUuid());
                            phoneNumberVerification.setClienttype(AppContext.context().getClienttype());
                            phoneNumberVerification.setSystemversion(Build.VERSION.RELEASE);
                            phoneNumberVerification.setAppversion(AppVersionHelper.getVersionName(this));
                            String json = GsonHelper.toJson(phoneNumberVerification);
                            String param = "";
                            try {
                                param = AesUtils.encrypt(json, AppContext.context().getAeskey());
                            } catch (Exception e) {

                            }
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("p", param);
                            params.addBodyParameter("uuid", AppContext.context().getUuid());
                            HttpUtils httpUtils = new HttpUtils();
                            httpUtils.send(HttpMethod.POST, ApiUrls.verifyMsgUrl, params, new SendCodeCallback(this,
                                    phone));
                        }
                    }

                } else {
                    // An invalid number only shows a toast; no timer or request starts.
                    Toast.makeText(PhoneVerificationActivity.this.getApplication(),
                            "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 确认
            case R.id.commit:
                String phonenum = phoneNumView.getText().toString();
                String code = codeView.getText().toString();
                // In every mode an empty code is refused on the device before any network call.
                if (code.equals("")) {
                    Toast.makeText(PhoneVerificationActivity.this.getApplication(),
                            "验证码不为空,请重新输入！", Toast.LENGTH_SHORT).show();
                } else {
                    if (fromForgetPsd) {
                        // 从忘记密码跳转至手机验证时验证手机
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("mobile", phonenum);
                        params.addBodyParameter("verifyCode", code);
                        HttpUtils httpUtils = new HttpUtils();
                        httpUtils.send(HttpMethod.POST, ApiUrls.findPasswordCompareCodeUrl, params,
                                new ResetPasswordCallback(this, phonenum));
                    } else if (fromChangeBinding) {
                        // 更改绑定手机
                        HashMap<String, Object> parmas = new HashMap<String, Object>();
                        parmas.put("mobile", phonenum);
                        parmas.put("username", AppContext.context().getAccuntName());
                        parmas.put("verifyCode", code);
                        String json = GsonHelper.toJson(parmas);
                        String param = "";
                        try {
                            param = AesUtils.encrypt(json, AppContext.context().getAeskey());
                        } catch (Exception e) {
                        }
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("p", param);
                        params.addBodyParameter("uuid", AppContext.context().getUuid());
                        HttpUtils httpUtils = new HttpUtils();
                        httpUtils.send(HttpMethod.POST, ApiUrls.mobileBoundUrl, params, new PhoneBindCallback(this,
                                phonenum));
                    } else {
                        // Add-phone mode checks the code on the device only. On a match it opens
                        // gesture-password creation and finishes, so back does not return here.
                        if (code.equals(verifyCode)) {
                            Intent intent = new Intent(PhoneVerificationActivity.this,
                                    CreateGesturePasswordActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(PhoneVerificationActivity.this.getApplication(),
                                    "验证码不正确,请重新输入！", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phoneverification);
        // Must exist before the listeners are attached, because the send branch calls start on it.
        sendCodeTimer = new VerifyCountDownTimer(this);
        userDao = new UserDao(this);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        commitButton = (Button) findViewById(R.id.commit);
        phoneNumView = (TextView) findViewById(R.id.phone_num);
        codeView = (TextView) findViewById(R.id.phone_code);
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Both extras default to false, and that selects add-phone mode.
        fromForgetPsd = getIntent().getBooleanExtra("isFromForgetPsd", false);
        fromChangeBinding = getIntent().getBooleanExtra("isFromChangeBundingMobile", false);
        if (fromChangeBinding) {
            commitButton.setText("绑定新手机号");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not run after the activity is destroyed.
        sendCodeTimer.cancel();
        super.onDestroy();
    }

}
