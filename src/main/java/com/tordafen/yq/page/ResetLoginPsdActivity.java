/*
 * Screen for choosing a new login password for the number given in the mobile extra. onCreate
 * attaches listener objects, each of which receives the activity. checkNewPsd keeps newPsdValid
 * and the red tip under the first field in step with the pattern. updateLoginPwd RSA-encrypts the
 * number and new password and posts them, and showVipCodeAlert shows a two-choice alert.
 */
package com.tordafen.yq.page;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ggcall.rsa.RSAClientUtils;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.alertview.AlertView;
import com.tordafen.yq.alertview.AlertViewBuilder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.regex.Pattern;

public class ResetLoginPsdActivity extends BaseActivity {
	private Button submitButton;
	EditText newPsdInput;
	EditText repeatPsdInput;
	TextView newPsdTip;
	TextView repeatPsdTip;
	String mobile;

	/**
	 * Both flags start false, so nothing counts as valid before the fields are edited.
	 */
	boolean newPsdValid = false;
	boolean repeatPsdValid = false;

	// 提交新密码,参数经RSA加密
	static void updateLoginPwd(ResetLoginPsdActivity activity, String newPsd) {
		// ResetPsdParams carries mobile and password. Its JSON is RSA-encrypted as a whole and
		// sent as the only form field p, without the uuid the AES requests send.
		ResetPsdParams resetParams = new ResetPsdParams(activity);
		resetParams.mobile = activity.mobile;
		resetParams.password = newPsd;
		String json = GsonHelper.toJson(resetParams);
		String param = "";
		try {
			param = RSAClientUtils.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", param);
		new HttpUtils().send(HttpMethod.POST, ApiUrls.findPasswordEditUrl, params, new ResetPsdCallback(activity));
	}

	// 校验新密码格式:8-15位,须同时包含字母和数字
	static void checkNewPsd(ResetLoginPsdActivity activity, String psd) {
		// abc12345 passes. abcdefgh fails for having no digit, 12345678 fails for having no
		// letter, and a1b2c3 fails for having only 6 characters. Characters other than letters and
		// digits are allowed.
		if (Pattern.compile("^(?![^a-zA-Z]+$)(?!\\D+$).{8,15}$").matcher(psd).matches()) {
			activity.newPsdTip.setVisibility(View.GONE);
			activity.newPsdValid = true;
		} else {
			activity.newPsdTip.setVisibility(View.VISIBLE);
			activity.newPsdValid = false;
		}
	}

	// 提示VIP码已发送
	static void showVipCodeAlert(ResetLoginPsdActivity activity) {
		AlertViewBuilder builder = new AlertViewBuilder();
		builder.context = activity;
		AlertViewBuilder alertBuilder = builder.setStyle(AlertView.Style.Alert);
		alertBuilder.title = "注意";
		alertBuilder.message = "正在向您绑定的手机号发送VIP码，请注意查收！若未接收到，请重新设置密码";
		// The cancel entry is 重新设置 and the other entry is 已收到VIP码, and clicks go to
		// AlertLoginRedirectListener.
		alertBuilder.cancelText = "重新设置";
		alertBuilder.others = new String[]{"已收到VIP码"};
		alertBuilder.destructive = null;
		alertBuilder.onItemClickListener = new AlertLoginRedirectListener(activity);
		alertBuilder.build().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_login_psd_activity);
		newPsdInput = (EditText) findViewById(R.id.newPsd);
		repeatPsdInput = (EditText) findViewById(R.id.repetNewPsd);
		submitButton = (Button) findViewById(R.id.submitBtn);
		newPsdTip = (TextView) findViewById(R.id.newRedTips);
		repeatPsdTip = (TextView) findViewById(R.id.repetRedTips);
		submitButton.setOnClickListener(new ResetPsdClickListener(this));
		newPsdInput.addTextChangedListener(new ResetPsdInputWatcher(this));
		repeatPsdInput.addTextChangedListener(new PsdConfirmWatcher(this));
		// updateLoginPwd reads this field, so it must be set before submitting; it is null if the
		// extra is missing.
		mobile = getIntent().getStringExtra("mobile");
	}
}
