package com.tordafen.app.base;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * BACK goes to the previous page of the WebView while it has one.
 */
final class WebBackKeyListener implements View.OnKeyListener {
	final BaseActivity owner;
	private final WebView webView;

	WebBackKeyListener(BaseActivity owner, WebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				webView.goBack();
			}
			return true;
		}
		return false;
	}
}
