package com.tordafen.yq.page;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ggcall.rsa.RSAClientUtils;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.dao.UserDao;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.HashMap;

/**
 * 登录: 账号、密码和VIP码经RSA加密发送,附带本次生成的AES密钥; 结果交给LoginRequestCallback。
 */
public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.login_username)
	EditText usernameEdit;
	@ViewInject(R.id.login_password)
	EditText passwordEdit;
	@ViewInject(R.id.login_vip)
	EditText vipEdit;
	@ViewInject(R.id.login_before)
	View beforeLoginLayout;
	@ViewInject(R.id.login_loading)
	View loginLoadContainer;

	/** 本次登录的AES密钥,登录成功后保存 */
	String key;
	/** 登录返回的手机号 */
	String mobileNum;
	UserDao userDao;
	Handler handler = new Handler();
	InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		userDao = new UserDao(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		usernameEdit.setOnFocusChangeListener(new SoftKeyboardFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new SoftKeyboardToggleListener(this));
		// 到了登录页即无有效会话: 旧密钥作废,清除推送别名
		AppContext.context().saveAesKey(null);
		JPushInterface.setAliasAndTags(getApplicationContext(), "", null, new LoginTagAliasCallback(this));
		// DialogUtils.handleHttpStatus 带来的状态
		String status = getIntent().getStringExtra("status");
		if ("403".equals(status)) {
			showAccountDisabledDialog();
		} else if (status != null) {
			ToastUtils.showToast(this, "登录已失效，请重新登录");
		}
	}

	void showAccountDisabledDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您的账号已被停用，请联系我们")
				.setPositiveButton("联系我们", new ContactUsDialogListener(this))
				.setNegativeButton("取消", null).show();
	}

	@OnClick(R.id.login_forget)
	public void onForgetClick(View v) {
		Intent intent = new Intent(this, PhoneVerificationActivity.class);
		intent.putExtra("isFromForgetPsd", true);
		startActivity(intent);
	}

	@OnClick(R.id.login_button)
	public void onLoginClick(View v) {
		String name = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		String vipCode = vipEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToast(this, "账号不能为空");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(this, "密码不能为空");
			return;
		}
		if (TextUtils.isEmpty(vipCode)) {
			ToastUtils.showToast(this, "VIP码不能为空");
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		beforeLoginLayout.setVisibility(View.GONE);
		loginLoadContainer.setVisibility(View.VISIBLE);
		key = AesUtils.generateKey();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("username", name);
		map.put("password", password);
		map.put("vipcode", vipCode);
		map.put("key", key);
		map.put("clienttype", AppContext.context().getClienttype());
		map.put("appversion", AppVersionHelper.getVersionName(this));
		map.put("systemversion", Build.VERSION.RELEASE);
		String param = "";
		try {
			param = RSAClientUtils.encrypt(GsonHelper.toJson(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", param);
		new HttpUtils().send(HttpMethod.POST, ApiUrls.loginUrl, params, new LoginRequestCallback(this, vipCode));
	}
}
