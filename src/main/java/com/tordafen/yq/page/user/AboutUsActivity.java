/*
 * Activity that shows the about page. It loads ApiUrls.aboutUrl into the layout's WebView and
 * attaches a client that shows a loading dialog while pages load.
 */
package com.tordafen.yq.page.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.nfmedia.yq.R;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		WebView mWebView = (WebView)findViewById(R.id.webView);
		mWebView.loadUrl(ApiUrls.aboutUrl);
		mWebView.setWebViewClient(new AboutUsWebViewClient(this));
	}


}
