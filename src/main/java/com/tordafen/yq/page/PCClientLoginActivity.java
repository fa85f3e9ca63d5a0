package com.tordafen.yq.page;

import android.os.Bundle;
import android.view.View;

import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.GsonHelper;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.HashMap;

/**
 * 确认电脑客户端登录: 把启动时带来的二维码内容(extra "qrcode")交给服务器,结果由PcLoginCallback处理。
 */
public class PCClientLoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pc_login);
		ViewUtils.inject(this);
	}

	@OnClick(R.id.pc_login_confirm)
	public void onConfirmClick(View v) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("qrcode", getIntent().getStringExtra("qrcode"));
		String param = "";
		try {
			param = AesUtils.encrypt(GsonHelper.toJson(map), AppContext.context().getAeskey());
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", param);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		new HttpUtils().send(HttpMethod.POST, ApiUrls.qrcodeLoginUrl, params, new PcLoginCallback(this));
	}

	@OnClick(R.id.pc_login_cancel)
	public void onCancelClick(View v) {
		finish();
	}
}
