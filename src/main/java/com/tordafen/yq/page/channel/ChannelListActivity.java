/*
 * Shows one channel's articles in a pull-to-refresh list. When the network is up it fetches from
 * the server, and otherwise it pages through the local Article table. initView reads the channel
 * from the intent, marks that channel's stored articles read, then starts either fetchNewer or
 * loadLocal. After that, list messages drive the paging. A load-more reads the next local page, or
 * asks the server for older items once a local page came back empty. A refresh clears the list and
 * fetches newer items. Server replies go to ChannelRefreshCallback or ChannelUpdateCallback, each
 * given this activity.
 */
package com.tordafen.yq.page.channel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListActivity;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.object.Pagination;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.DateUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.dao.ArticleDao;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.entity.GaiLan;
import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChannelListActivity extends BaseListActivity {

	/**
	 * Refresh cursor sent by fetchNewer; it is reloaded from ChannelDao for this channel in
	 * initView and after each non-empty local page.
	 */
	private long refreshTime;
	@ViewInject(R.id.listtitle)
	private TextView titleView;

	private String showType = null;
	/**
	 * Set when a local page comes back empty; from then on, load-more asks the server instead of
	 * reading the next local page.
	 */
	private boolean noLocalData = false;
	@ViewInject(R.id.loginloadcontainer)
	LinearLayout loadContainer;
	private UserDao userDao;
	int channelId;
	ArticleDao articleDao;
	ChannelDao channelDao;
	User user;
	/**
	 * Backing list of the adapter: local pages are appended to it, and a refresh clears it before
	 * fetching.
	 */
	List<Article> articles = new ArrayList<Article>();
	CommonAdapter<Article> adapter;
	/**
	 * Oldest known docreltime, sent as docpubtime by fetchByScope when asking for older items.
	 */
	long oldestDocTime = 0;
	private long newestDocTime = 1;
	/**
	 * Publication-time cursor sent by fetchNewer; a local page sets it to newestDocTime.
	 */
	long docPubTime = 0;
	// 2：加载更早的数据（less），3：刷新（more）
	private int scope = 0;
	ProgressDialog progressDialog;
	boolean refreshing = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuqingyujing_list);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍后...");
		// Cancelable, so the user can dismiss the spinner while a request is still running.
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		currentPage = 1;
		// pageCount is a string and is parsed with Integer.valueOf in loadLocal, giving local
		// pages of 10 rows.
		pageCount = "10";
		// initView may show progressDialog, so the dialog must be built first.
		initView();
	}

	/**
	 * Requests up to 10 articles starting from oldestDocTime, with refresh time sent as 0. The
	 * body is the model's JSON, AES-encrypted with the session key; if encryption throws, p stays
	 * empty and the request is still sent.
	 */
	private void fetchByScope() {

		DateUtils.formatMillis(oldestDocTime);
		GaiLan model = new GaiLan();
		model.setChannelid(channelId);
		String scopeName = null;
		// Scope 2 is sent as less and 3 as more; any other value leaves scope null. For example,
		// after a load-more message scope is 2, so the server is asked for items older than
		// oldestDocTime.
		switch (scope) {
			case 2:
				scopeName = "less";
				break;
			case 3:
				scopeName = "more";
				break;
			default:
				break;
		}
		model.setScope(scopeName);
		model.setDocpubtime(oldestDocTime);
		model.setRefreshtime(0);
		model.setPagesize(10);
		model.setUsername(AppContext.context().getAccuntName());
		model.setUuid(AppContext.context().getUuid());
		String json = GsonHelper.toJson(model);
		String p = "";
		try {
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.documentListUrl,
				params,
				new ChannelRefreshCallback(this));
	}

	/**
	 * Requests newer articles with scope always more, sending docPubTime and the stored
	 * refreshTime, and hands the reply to ChannelUpdateCallback. It runs on first open when online
	 * and on each refresh, and both paths clear articles first.
	 */
	private void fetchNewer() {
		DateUtils.formatMillis(docPubTime);
		DateUtils.formatMillis(refreshTime);

		GaiLan model = new GaiLan();
		model.setChannelid(channelId);
		model.setScope("more");
		model.setDocpubtime(docPubTime);
		model.setRefreshtime(refreshTime);
		model.setPagesize(10);
		model.setUsername(AppContext.context().getAccuntName());
		model.setUuid(AppContext.context().getUuid());
		String json = GsonHelper.toJson(model);
		String p = "";
		try {
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.documentListUrl,
				params,
				new ChannelUpdateCallback(this));
	}

	/** 加载本地数据 */
	public final void loadLocal() {
		new Pagination<Article>();
		// Only this channel's rows are selected, ordered by docreltime with the desc flag set, so
		// page 1 holds the newest stored articles.
		Selector selector = Selector.from(Article.class).where("channelid", "=", Integer.valueOf(channelId));
		selector.orderBy("docreltime", true);
		// currentPage picks the page, and load-more raises it by one before calling here; for
		// example, page 2 with size 10 returns the 11th to 20th rows.
		Pagination<Article> page = articleDao.findPage(currentPage,
				Integer.valueOf(pageCount), selector);
		List<Article> rows = page.items;
		// 如果没有本地数据
		if (rows == null || rows.size() <= 0) {
			noLocalData = true;
			fetchByScope();
		} else {
			noLocalData = false;
			loadContainer.setVisibility(View.GONE);
			// Rows are appended, so earlier pages stay above the new ones.
			for (Article article : rows) {
				articles.add(article);
			}
			// Only rows is sorted, after its items were copied. oldestDocTime comes from the last
			// sorted row, while newestDocTime comes from the first article of the whole list.
			Collections.sort(rows, new ArticleTimeComparator(this));
			oldestDocTime = rows.get(rows.size() - 1).getDocreltime();
			newestDocTime = articles.get(0).getDocreltime();
			docPubTime = newestDocTime;
			refreshTime = channelDao.getLastRefreshTime(channelId);
			adapter.notifyDataSetChanged();

			mListView.setVisibility(View.VISIBLE);
			// Load-more turns on only once local rows are shown; initView starts with it off.
			mListView.setPullLoadEnable(true);
			onLoad();
		}
	}

	/**
	 * Sends a broadcast with the given action and with sendNoi set to false.
	 */
	final void broadcastAction(String action) {
		Intent intent = new Intent(action);
		intent.putExtra("sendNoi", false);
		sendBroadcast(intent);
	}

	/** 初始化数据 */
	@Override
	public void initData() {
		super.initData();
		// The adapter wraps the articles list itself, so changes to that list appear after
		// notifyDataSetChanged.
		adapter = new ChannelArticleAdapter(this, this, articles);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new ChannelItemClickListener(this));

	}

	/** 初始化数据 */
	@Override
	public void initView() {
		super.initView();
		articleDao = new ArticleDao(this);
		channelDao = new ChannelDao(this);
		userDao = new UserDao(this);
		user = userDao.findUser(AppContext.context().getAccuntName());
		// 视图注解
		ViewUtils.inject(this);

		mListView = (XListView) findViewById(R.id.xListView);
		emptyLayout = (EmptyLayout) findViewById(R.id.emptylayout);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);

		// 设置标题
		Bundle extras = getIntent().getExtras();
		// getExtras is used without a null check, so the launching intent must carry extras.
		showType = extras.getString("showtype");
		channelId = extras.getInt("channelid");
		Log.e("channelid", channelId + "");
		String channelname = extras.getString("channelname");
		Log.e("channelid", channelname);
		Log.e("channelid", showType);
		// A non-empty title extra replaces the channel name as the screen title.
		if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
			titleView.setText(channelname);
		} else {
			titleView.setText(getIntent().getStringExtra("title"));
		}
		// Every stored article of this channel is marked read before anything is shown.
		articleDao.execSql("UPDATE Article SET isRead=1 WHERE channelid="
				+ channelId);
		// initData must run before the adapter is notified below, because it creates the adapter.
		initData();
		refreshTime = channelDao.getLastRefreshTime(channelId);
		articles.clear();
		adapter.notifyDataSetChanged();
		currentPage = 1;
		// Online, the spinner is shown and newer items are fetched; offline, local page 1 is
		// shown.
		if (DialogUtils.isNetworkAvailable(mContext)) {
			progressDialog.show();
			fetchNewer();
		} else {
			loadLocal();
		}
	}

	@Override
	public void message(Message msg) {
		switch (msg.what) {
			case WHAT_DID_MORE: {
				// 点击之后，应该是获取旧消息的
				scope = 2;
				// Once a local page has come back empty, older items come from the server as less
				// from oldestDocTime; otherwise the next local page is read.
				if (noLocalData) {
					AppLog.error("net");
					fetchByScope();
				} else {
					AppLog.error("local");
					currentPage += 1;// 增加当前页面
					loadLocal();
				}
				break;
			}
			case WHAT_REFRESH: {
				// 点击的是刷新
				refreshing = false;
				// Scope 3 only affects a later fetchByScope call, since fetchNewer always sends
				// more.
				scope = 3;
				articles.clear();
				adapter.notifyDataSetChanged();
				currentPage = 1;
				fetchNewer();
				break;
			}
		}
	}

	/**
	 * Bound to the back view through the OnClick annotation, which ViewUtils.inject in initView
	 * registers.
	 */
	@OnClick({ R.id.back_gcinteraction })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_gcinteraction:
				finish();
				break;
		}
	}
}
