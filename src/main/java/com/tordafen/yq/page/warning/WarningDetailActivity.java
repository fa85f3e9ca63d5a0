/*
 * On create, fires two independent requests for the docid: the article detail, and whether the
 * article is already a favourite. Every request goes through post, which encrypts the JSON body
 * with the session AES key. Reply callbacks parse {status, result} and call ok only when
 * handleHttpStatus accepts the status. Toolbar actions wait until the article has loaded. Share
 * first fetches a link into the static url and then opens CustomShareBoard. Collect and share
 * results come back as local broadcasts to receiver. The share, download and visit logs all start
 * from logData.
 */
package com.tordafen.yq.page.warning;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.DateUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.util.ToastUtils;
import com.tordafen.yq.bean.Attachment;
import com.tordafen.yq.library.popview.CustomShareBoard;
import com.tordafen.yq.library.popview.TextSizeSettingView;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.entity.ReqAttach;
import com.tordafen.yq.page.entity.ReqIsOrNot;
import com.tordafen.yq.page.entity.XiLan;
import com.tordafen.yq.page.fragment.TrialAccountClickListener;
import com.tordafen.yq.page.tag.CollectTagDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nfmedia.yq.R;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * [文章（预警）详情] 标题、来源、时间和正文；收藏、分享、字号、转发给同事、附件下载。
 * Extras: docid (int), channelid (int) and channelname when opened from a channel list.
 * The time spent here is logged when the screen closes.
 */
public class WarningDetailActivity extends BaseActivity implements View.OnClickListener {

	/** 分享链接，CustomShareBoard 分享和复制时读取 */
	public static String url;

	/** WebView text zoom (%) of the sizes 1 小, 2 中, 3 大 */
	private static final int[] TEXT_ZOOM = { 85, 100, 120 };

	/**
	 * Both default to 0 when the extra is missing.
	 */
	int docId;
	int channelId;
	String channelName;
	/**
	 * Null until the detail reply arrives; onClick and forward rely on it being set.
	 */
	Article article;
	/**
	 * Set when the instance is built, before onCreate, and read in onDestroy for the visit
	 * duration.
	 */
	long openTime = System.currentTimeMillis();
	private WebView webView;
	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private Button collectButton;

	/** 收藏成功（CollectTagDialog）和开始分享（CustomShareBoard）的本地广播 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver is registered only for this action and the collection action, so any
			// other intent here means the article was collected.
			if ("com.tordafen.yq.fankui".equals(intent.getAction())) {
				HashMap<String, Object> data = logData();
				// The share type comes from the broadcast and is added to the standard log fields.
				data.put("type", intent.getStringExtra("type"));
				post(ApiUrls.doShareUrl, data, null);
			} else {
				collectButton.setText(R.string.detail_collected);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warning_detail);
		// url is static and shared by every instance, so it is cleared to keep a previous
		// article's link from being used before this article's share link arrives.
		url = null;
		docId = getIntent().getIntExtra("docid", 0);
		channelId = getIntent().getIntExtra("channelid", 0);
		channelName = getIntent().getStringExtra("channelname");

		titleView = (TextView) findViewById(R.id.detail_title);
		sourceView = (TextView) findViewById(R.id.detail_source);
		timeView = (TextView) findViewById(R.id.detail_time);
		collectButton = (Button) findViewById(R.id.detail_collect);
		webView = setUpWebView(R.id.detail_webview);
		// The stored size must be 1 to 3 and maps to indexes 0 to 2; size 2 gives 100%, and a
		// value outside that range throws.
		webView.getSettings().setTextZoom(TEXT_ZOOM[AppContext.context().getDetailTextSize() - 1]);
		int[] buttons = { R.id.back_gcinteraction, R.id.detail_collect, R.id.detail_share, R.id.detail_textsize,
				R.id.detail_attach };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		// 转发发的是私信：与其他私信入口一样只显示体验账号提示
		findViewById(R.id.detail_forward).setOnClickListener(new TrialAccountClickListener(this));

		// Local broadcasts reach only senders in this process; the receiver is removed in
		// onDestroy.
		IntentFilter filter = new IntentFilter("com.tordafen.yq.collection");
		filter.addAction("com.tordafen.yq.fankui");
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

		// The detail and favourite requests run in parallel, and their replies can arrive in
		// either order; the collect label depends only on the second.
		post(ApiUrls.documentDetailUrl, docRequest(), new Reply() {
			@Override
			void ok(JSONObject reply) {
				showArticle(GsonHelper.fromJson(reply.getString("result"), Article.class));
			}
		});
		ReqIsOrNot isFavorite = new ReqIsOrNot();
		isFavorite.setDocid(docId);
		isFavorite.setUsername(AppContext.context().getAccuntName());
		isFavorite.setGroupcode(AppContext.context().getGroupCode());
		isFavorite.setClienttype(AppContext.context().getClienttype());
		isFavorite.setSystemversion(Build.VERSION.RELEASE);
		isFavorite.setAppversion(AppVersionHelper.getVersionName(this));
		post(ApiUrls.isFavoriteUrl, isFavorite, new Reply() {
			@Override
			void ok(JSONObject reply) {
				boolean collected = reply.getJSONObject("result").getBooleanValue("isfavorite");
				collectButton.setText(collected ? R.string.detail_collected : R.string.detail_collect);
			}
		});
	}

	void showArticle(Article a) {
		article = a;
		titleView.setText(a.getDoctitle());
		sourceView.setText(null2Empty(a.getDocsource()));
		// The publish time is preferred; when it is null the other time must be set, because it is
		// unboxed.
		long time = a.getDocpubtime() != null ? a.getDocpubtime() : a.getDocreltime();
		timeView.setText(DateUtils.formatDate(new Date(time), "yyyy-MM-dd HH:mm"));
		// A null base URL loads the content as plain HTML, and missing content shows an empty
		// page.
		webView.loadDataWithBaseURL(null, null2Empty(a.getDoccontent()), "text/html", "utf-8", null);
	}

	/** 字号 1..3（TextSizeSettingView），保存后作用于正文 */
	public void setWebViewTextSize(int size) {
		// Saved before the zoom is applied, so the next article opens at the same size.
		AppContext.context().saveDetailTextSize(String.valueOf(size));
		// The size must be 1 to 3, the same range onCreate maps through TEXT_ZOOM.
		webView.getSettings().setTextZoom(TEXT_ZOOM[size - 1]);
	}

	@Override
	public void onClick(View v) {
		// Back is handled before the loaded-article check, so it works even while loading.
		if (v.getId() == R.id.back_gcinteraction) {
			finish();
			return;
		}
		// The actions need the article, so they wait until it has loaded.
		if (article == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.detail_collect:
			// A successful collect comes back as the collection broadcast, which changes the
			// button label.
			CollectTagDialog dialog = new CollectTagDialog(this, docId);
			dialog.docTitle = article.getDoctitle();
			dialog.show();
			break;
		case R.id.detail_share:
			post(ApiUrls.shareCreateUrl, docRequest(), new Reply() {
				@Override
				void ok(JSONObject reply) {
					// Stored before the board opens, because the board reads the static url when
					// it shares or copies.
					url = reply.getJSONObject("result").getString("url");
					new CustomShareBoard(WarningDetailActivity.this, article).showAtLocation(webView, Gravity.BOTTOM, 0, 0);
				}
			});
			break;
		case R.id.detail_textsize:
			new TextSizeSettingView(this).showAtLocation(webView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.detail_attach:
			// Unlike the other requests, this one carries no user name or uuid in its body.
			ReqAttach attach = new ReqAttach();
			attach.setDocid(docId);
			attach.setClienttype(AppContext.context().getClienttype());
			attach.setSystemversion(Build.VERSION.RELEASE);
			attach.setAppversion(AppVersionHelper.getVersionName(this));
			post(ApiUrls.documentAttachmentUrl, attach, new Reply() {
				@Override
				void ok(JSONObject reply) {
					showAttachments(JSON.parseArray(reply.getString("result"), Attachment.class));
				}
			});
			break;
		}
	}

	/** 转发给同事：先填一句话（letter 的 msg），再到 MoreFriendsChoiceActivity 选人发送（在体验账号提示之后，现无入口） */
	void forward() {
		final EditText input = new EditText(this);
		input.setHint(R.string.detail_forward_hint);
		new AlertDialog.Builder(this).setTitle(R.string.detail_forward).setView(input)
				.setPositiveButton(R.string.detail_forward_next, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						Intent intent = new Intent(WarningDetailActivity.this, MoreFriendsChoiceActivity.class);
						// Requires the article, since the dialog button reads its title.
						intent.putExtra("doctitle", article.getDoctitle());
						// Never null: the shared-letter row is recognised by its msg key.
						intent.putExtra("inputstr", input.getText().toString());
						intent.putExtra("docid", docId);
						startActivity(intent);
					}
				}).setNegativeButton(R.string.detail_cancel, null).show();
	}

	/** 附件列表，点一项确认后下载 */
	void showAttachments(final List<Attachment> list) {
		// A null or empty list only shows a toast.
		if (list == null || list.isEmpty()) {
			ToastUtils.showToast(this, R.string.detail_no_attach);
			return;
		}
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = list.get(i).getAttachmentname();
		}
		new AlertDialog.Builder(this).setTitle(R.string.detail_attach).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				// Logged as soon as an item is chosen, before the confirm dialog is answered, so a
				// download that is then cancelled is still logged.
				logDownload(list.get(which));
				DialogUtils.showConfirm(WarningDetailActivity.this, getString(R.string.detail_download_attach),
						list.get(which).getAttachmenturl());
			}
		}).show();
	}

	/** A file link inside the article page (BaseActivity's download hook). */
	@Override
	public void sendDownloadDataToLog() {
		// With no attachment, the log carries only the logData fields.
		logDownload(null);
	}

	void logDownload(Attachment attachment) {
		HashMap<String, Object> data = logData();
		if (attachment != null) {
			data.put("attachmentname", attachment.getAttachmentname());
			data.put("attachmenturl", attachment.getAttachmenturl());
		}
		post(ApiUrls.logDownloadAttachmentUrl, data, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		HashMap<String, Object> data = logData();
		// Whole seconds, cut down by integer division: opening at 0 ms and closing at 90 500 ms
		// logs 90.
		data.put("timeduration", (System.currentTimeMillis() - openTime) / 1000);
		// Sent with no callback after the screen is gone, so the reply is ignored.
		post(ApiUrls.logDetailUrl, data, null);
	}

	/** The article request (detail and share link). */
	XiLan docRequest() {
		XiLan req = new XiLan();
		req.setDocid(docId);
		req.setUsername(AppContext.context().getAccuntName());
		req.setGroupcode(AppContext.context().getGroupCode());
		req.setUuid(AppContext.context().getUuid());
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(this));
		return req;
	}

	/** Fields of the visit, share and download logs, as the channel log sends them. */
	HashMap<String, Object> logData() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("username", AppContext.context().getAccuntName());
		data.put("groupCode", AppContext.context().getGroupCode());
		data.put("docid", docId);
		data.put("channelid", channelId);
		data.put("channelname", channelName);
		data.put("clienttype", AppContext.context().getClienttype());
		data.put("appversion", AppVersionHelper.getVersionName(this));
		data.put("systemversion", Build.VERSION.RELEASE);
		return data;
	}

	/** POSTs the body as p (AES with the session key) and uuid; a null callback ignores the reply. */
	void post(String address, Object body, RequestCallBack<String> callback) {
		// Starts empty, so a failed encryption still sends p as an empty string.
		String p = "";
		try {
			p = AesUtils.encrypt(GsonHelper.toJson(body), AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		// A null callback sends the request and leaves the reply unhandled.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, address, params, callback);
	}

	/** Reads {status, result}: ok() runs only for a status handleHttpStatus accepts. */
	abstract class Reply extends RequestCallBack<String> {
		abstract void ok(JSONObject reply);

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			// An empty body is dropped without a toast and without calling ok.
			if (!TextUtils.isEmpty(info.result)) {
				JSONObject reply = JSONObject.parseObject(info.result);
				if (DialogUtils.handleHttpStatus(WarningDetailActivity.this, reply.getIntValue("status"))) {
					ok(reply);
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Only network failures reach this toast; requests posted with a null callback show
			// nothing.
			ToastUtils.showToast(WarningDetailActivity.this, R.string.http_exception_error);
		}
	}
}
