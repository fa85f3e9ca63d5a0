/*
 * Screen where the signed-in user changes their password. A click on finish checks the old, new
 * and repeated password fields. If the network is available, it builds a ReqUpdatePW request,
 * encrypts its JSON with the app's AES key and posts it, with the device uuid, to the
 * change-password URL. PasswordUpdateCallback handles the reply and closes the progress dialog
 * stored in dia.
 */
package com.tordafen.yq.page.user;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.page.entity.ReqUpdatePW;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密碼修改
 *
 */
public class PassWordUpdateActivity extends BaseActivity {
	/**
	 * These fields are refilled on each finish click; username comes from the current account
	 * name.
	 */
	private String username, oldPwd, newPassword;
	@ViewInject(R.id.raw_pwd)
	private EditText rawPwd;
	@ViewInject(R.id.new_pwd)
	private EditText newPwd;
	@ViewInject(R.id.new_pwd_verify)
	private EditText newPwdVerify;

	/**
	 * Requires 8 to 15 characters, with at least one letter and at least one digit. For example,
	 * "abc12345" passes, while "abcdefgh", "12345678" and any 16-character string fail.
	 */
	private static boolean isValidPassword(String newPwd) {
		String regex = "^(?![^a-zA-Z]+$)(?!\\D+$).{8,15}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(newPwd);
		return matcher.matches();
	}

	@OnClick({ R.id.back_gcinteraction, R.id.finish })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_gcinteraction:
				finish();
				break;
			case R.id.finish:
				boolean valid = false;
				username = AppContext.context().getAccuntName();
				// Only the old password is trimmed; the new passwords are used exactly as typed,
				// spaces included.
				oldPwd = rawPwd.getText().toString().trim();
				newPassword = newPwd.getText().toString();
				String confirmPwd = newPwdVerify.getText().toString();
				if (TextUtils.isEmpty(oldPwd)) {
					ToastUtils.showToast(this, "请输入原密码");
				} else if (newPassword.length() < 8) {
					ToastUtils.showToast(this, "请输入正确的新密码，长度不少于8");
				} else if (!newPassword.equals(confirmPwd)) {
					ToastUtils.showToast(this, "两次输入不一致，请重新输入");
				} else {
					if (!isValidPassword(newPassword) || !isValidPassword(confirmPwd)) {
						ToastUtils.showToast(this, "密码长度至少为8位，且至少包含数字、字母、特殊符号中的两种");
					} else {
						valid = true;
					}
				}
				if (valid) {
					if (DialogUtils.isNetworkAvailable(PassWordUpdateActivity.this)) {
						// The dialog is kept in dia so PasswordUpdateCallback can dismiss it on
						// either outcome.
						dia = DialogUtils.showProgress(PassWordUpdateActivity.this, "提交中……");
						ReqUpdatePW updatePW = new ReqUpdatePW();
						updatePW.setUsername(username);
						updatePW.setNewpass(newPassword);
						updatePW.setOldpass(oldPwd);
						updatePW.setGroupcode(AppContext.context().getGroupCode());
						updatePW.setClienttype(AppContext.context().getClienttype());
						updatePW.setSystemversion(Build.VERSION.RELEASE);
						updatePW.setAppversion(AppVersionHelper.getVersionName(this));
						String json = GsonHelper.toJson(updatePW);
						String result = "";
						try {
							// If encryption throws, the request is still sent, with an empty p
							// parameter.
							result = AesUtils.encrypt(json, AppContext.context().getAeskey());
						} catch (Exception e) {
							e.printStackTrace();
						}
						RequestParams params = new RequestParams();
						params.addBodyParameter("p", result);
						params.addBodyParameter("uuid", AppContext.context().getUuid());
						HttpUtils utils = new HttpUtils();
						utils.send(HttpMethod.POST, ApiUrls.changePasswordUrl, params, new PasswordUpdateCallback(this));
					} else {
						ToastUtils.showToast(PassWordUpdateActivity.this, "网络不可用");
					}
				}
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password);
		// ViewUtils.inject fills the @ViewInject fields and binds the @OnClick handler from the
		// inflated layout, so it runs after setContentView.
		ViewUtils.inject(this);
	}}
