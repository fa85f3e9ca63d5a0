/*
 * Screen that sends a code to the number in the phonenum extra, shows that number masked, and lets
 * the user resend or confirm the code. In change-binding mode, set by the isFromChangeBunding
 * extra, the server both sends and checks the code, and ChangeBindingCallback moves on to
 * PhoneVerificationActivity. In the other mode the device details go to verifyMsgUrl,
 * RepeatVerifyMsgCallback stores the reply's tips value in expectedCode, and the typed code is
 * compared with it on the device. A 60-second ResendCountDownTimer, started on entry and on every
 * resend, keeps the resend button disabled while it runs.
 */
package com.tordafen.yq.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.PhoneNumberVerification;
import com.tordafen.yq.page.screenlock.CreateGesturePasswordActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.HashMap;

public class RepeatCodeActivity extends Activity implements OnClickListener {
    Button sendCodeButton;
    /**
     * Package-visible so RepeatVerifyMsgCallback can store the reply's tips here. It stays null
     * until then, so any code typed earlier is rejected.
     */
    String expectedCode;
    /**
     * For example, 138******678 for 13812345678; onCreate builds it.
     */
    private String maskedPhone = "";
    private UserDao userDao;

    private EditText codeInput;
    private Button commitButton;
    private String phoneNumber;
    private TextView phoneNumView;
    private ResendCountDownTimer resendTimer;
    private boolean changeBinding;

    /**
     * Request for the mode that is not change-binding. It carries the same details as the
     * add-phone request in PhoneVerificationActivity, AES-encrypted as p with uuid in clear, and
     * goes to verifyMsgUrl.
     */
    private void sendVerificationDetails() {
        PhoneNumberVerification phoneNumberVerification = new PhoneNumberVerification();
        phoneNumberVerification.setUserName(AppContext.context().getAccuntName());
        phoneNumberVerification.setMobileNum(phoneNumber);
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
        httpUtils.send(HttpMethod.POST, ApiUrls.verifyMsgUrl, params, new RepeatVerifyMsgCallback(this));
    }

    /**
     * Change-binding request: only {"mobile": number} is encrypted and sent to
     * mobileSendVerifyMsgUrl, and RepeatCodeCallback handles the reply.
     */
    private void sendMobileCode() {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("mobile", phoneNumber);
        String json = GsonHelper.toJson(parmas);
        String param = "";
        try {
            param = AesUtils.encrypt(json, AppContext.context().getAeskey());
        } catch (Exception e) {
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("p", param);
        params.addBodyParameter("uuid", AppContext.context().getUuid());
        new HttpUtils().send(HttpMethod.POST, ApiUrls.mobileSendVerifyMsgUrl, params, new RepeatCodeCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // Restarting the timer blocks resending for another 60 seconds. The request
                // follows the same mode choice as onCreate.
                resendTimer.start();
                if (changeBinding) {
                    sendMobileCode();
                } else {
                    sendVerificationDetails();
                }
                break;
            case R.id.commit:
                String code = codeInput.getText().toString();
                // Empty input is refused before any request or comparison.
                if (code.equals("")) {
                    Toast.makeText(RepeatCodeActivity.this.getApplication(), "验证码不为空,请重新输入！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (changeBinding) {
                        // 更换绑定手机验证码确认
                        HashMap<String, Object> parmas = new HashMap<String, Object>();
                        parmas.put("mobile", phoneNumber);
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
                        httpUtils.send(HttpMethod.POST, ApiUrls.mobileCompareVerifyCodeUrl, params,
                                new ChangeBindingCallback(this));
                    } else if (code.equals(expectedCode)) {
                        Intent intent = new Intent(RepeatCodeActivity.this, CreateGesturePasswordActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(RepeatCodeActivity.this.getApplication(), "验证码不正确,请重新输入！",
                                Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_code);
        userDao = new UserDao(this);
        resendTimer = new ResendCountDownTimer(this);
        // Started on entry because a code is sent right away below, so the resend button starts
        // out counting down.
        resendTimer.start();
        Intent intent = getIntent();
        // The extra must be present, because the substring calls below need at least 8 characters.
        phoneNumber = intent.getStringExtra("phonenum");
        changeBinding = intent.getBooleanExtra("isFromChangeBunding", false);
        phoneNumView = (TextView) findViewById(R.id.phonenum_tv);
        codeInput = (EditText) findViewById(R.id.phone_num);
        sendCodeButton = (Button) findViewById(R.id.send_code);
        Log.e("aaaaaaaaaaaaaaaaaaaaa", phoneNumber);
        // Keeps the first three characters and everything from index 8. For 13812345678 the head
        // is 138 and the tail is 678, giving 138******678.
        String head = phoneNumber.substring(0, 3);
        String tail = phoneNumber.substring(8, phoneNumber.length());
        maskedPhone = head + "******" + tail;
        phoneNumView.setText(maskedPhone);
        commitButton = (Button) findViewById(R.id.commit);
        phoneNumView = (TextView) findViewById(R.id.phonenum_tv);
        phoneNumView.setTextColor(Color.RED);

        // A code is sent as soon as the screen opens, without waiting for a click.
        if (changeBinding) {
            sendMobileCode();
        } else {
            sendVerificationDetails();
        }

        // setOnClickListener makes the button clickable again; while the countdown runs, its ticks
        // turn that off.
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Stops the ticks that would otherwise keep writing to sendCodeButton after the screen is
        // destroyed.
        resendTimer.cancel();
        super.onDestroy();
    }

}
