package com.tordafen.app.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open in the same WebView instead of a browser.
 */
final class UrlHandlingWebViewClient extends WebViewClient {
	final BaseActivity owner;

	UrlHandlingWebViewClient(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
