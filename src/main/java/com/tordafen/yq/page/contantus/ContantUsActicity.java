/*
 * Contact form screen. On submit it checks the four injected text fields in a fixed order and the
 * network state. When both pass, it shows a progress dialog and POSTs the fields along with device
 * and app details. ContactSubmitCallback then closes the dialog and reports the result.
 */
package com.tordafen.yq.page.contantus;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.regex.Pattern;

public class ContantUsActicity extends BaseActivity {

    @ViewInject(R.id.edit_name)
	private EditText nameInput;
	@ViewInject(R.id.edit_phone)
	private EditText phoneInput;
    @ViewInject(R.id.edit_content)
	private EditText contentInput;
    @ViewInject(R.id.edit_organization)
	private EditText organizationInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_contant);

		// Fills the @ViewInject fields from the layout set just above, so it must come after
		// setContentView.
		ViewUtils.inject(this);
	}

	// Returns the first validation error, or "" when the form is complete
	private String validate() {
		String errorMsg = "";
		// Checks run in this order: name, phone, organization, phone format, content. The first
		// failure is the message the user sees.
		if (TextUtils.isEmpty(nameInput.getText())) {
			return "姓名不能为空";
		}

		if (TextUtils.isEmpty(phoneInput.getText())) {
			return "号码不能为空";
		}

		if (TextUtils.isEmpty(organizationInput.getText())) {
			return "单位机构不能为空";
		}

		// Accepts a landline such as 020-12345678 or 020-12345678-123, or an 11-digit mobile
		// starting 13, 145 to 149, 15 (not 154), 162, 165 to 167, 170 to 178, 18 or 19 (not 194), e.g. 13812345678.
		String mobilePhonePattern = "^(0\\d{2,3}-\\d{7,8}(-\\d{3,5}){0,1})|((13[0-9])|(14[5-9])|(15[^4,\\D])|(16[2567])|(17[0-8])|(18[0-9])|(19[0-35-9]))\\d{8}$";
		// The phone text is matched untrimmed, so leading or trailing spaces fail this check,
		// while the value sent later is trimmed.
		if (Pattern.matches(mobilePhonePattern, phoneInput.getText().toString()) == false) {
			return "请输入正确的手机号，或者固话号码";
		}

		if (TextUtils.isEmpty(contentInput.getText())) {
			return "内容不能为空";
		}
		
		return errorMsg;
	}

	@OnClick({ R.id.back_gcinteraction, R.id.apply_submit })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_gcinteraction:
			finish();
			break;

		case R.id.apply_submit:
			// This compares references. A valid form returns the "" literal held in errorMsg, the
			// same interned constant as this one, so the test is false; on failure, validate runs
			// a second time to get the message.
			if (validate() != "") {
				Toast.makeText(mContext, validate(), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!DialogUtils.isNetworkAvailable(this)) {
				ToastUtils.showToast(mContext, "网络不可用");
				return;
			}
			// Stored in the inherited dia field so ContactSubmitCallback can dismiss it on either
			// outcome.
			dia = DialogUtils.showProgress(this, "申请中……");

			RequestParams params = new RequestParams();

			params.addBodyParameter("trueName", nameInput.getText().toString().trim());
			params.addBodyParameter("telphone", phoneInput.getText().toString().trim());
            String contentString = contentInput.getText().toString();
			// Content and organization share one parameter joined by a semicolon; for example,
			// "Need access" and "City office" become "Need access;City office". Neither part is
			// trimmed.
			params.addBodyParameter("contentText", contentString + ";" + organizationInput.getText().toString());
			// Build.MODEL is the device model name and Build.VERSION.RELEASE the Android version
			// string.
			params.addBodyParameter("clienttype", Build.MODEL);
			params.addBodyParameter("systemversion", Build.VERSION.RELEASE);
			params.addBodyParameter("appversion", AppVersionHelper.getVersionName(this));

			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, ApiUrls.contactUsSubmitUrl, params, new ContactSubmitCallback(this));
			break;

		default:
			break;
		}

	}}
