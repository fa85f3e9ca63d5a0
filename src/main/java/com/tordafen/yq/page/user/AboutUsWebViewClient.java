/*
 * WebView client for AboutUsActivity. It keeps a progress dialog, stored in the activity's dia
 * field, on screen while a page loads, and opens every followed link inside the same WebView.
 */
package com.tordafen.yq.page.user;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordafen.app.dialog.DialogUtils;

final class AboutUsWebViewClient extends WebViewClient{

	private final AboutUsActivity activity;

	AboutUsWebViewClient(AboutUsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		DialogUtils.dismissProgress(activity.dia);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// a redirect starts the page again: its earlier dialog goes first
		DialogUtils.dismissProgress(activity.dia);
		activity.dia = DialogUtils.showProgress(activity, "加载中……");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// A load error closes the dialog as well.
		DialogUtils.dismissProgress(activity.dia);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}

}
