/*
 * Channel list that reads only from the server and pages by a docreltime cursor. A cursor of 0
 * asks for the newest page, and each load-more sends the docreltime of the last article shown.
 * Opening the screen shows a spinner and sets the channel's unread count to 0 for the current
 * user. It also records the current time as the last refresh time, then fetches the first page,
 * and replies go to ChannelV26LoadMoreCallback. When the screen is destroyed it posts a visit log
 * with the channel and the number of seconds it was open.
 */
package com.tordafen.yq.page.channel;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListActivity;
import com.tordafen.app.bean.User;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.DateUtils;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.entity.ArticleListEntity;
import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ChannelListActivityV26 extends BaseListActivity {

	@ViewInject(R.id.listtitle)
	private TextView titleView;

	int channelId;
	String channelName;
	CommonAdapter<Article> adapter;
	List<Article> articles = new ArrayList<Article>();
	private UserDao userDao;
	private ChannelDao channelDao;
	private User user;
	private String uuid;
	private String accountName;
	private String groupCode;
	@ViewInject(R.id.back_gcinteraction)
	private ImageView backButton;
	/**
	 * Set in onCreate; onDestroy measures the visit length from it.
	 */
	private Date openTime;
	/**
	 * Paging cursor: 0 for the first page, otherwise the docreltime of the last article shown.
	 */
	long lastDocTime;
	private int pageSize = 10;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yuqingyujing_list);
		openTime = new Date(System.currentTimeMillis());
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("加载中，请稍后...");
		progressDialog.setCancelable(true);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// The spinner is shown before initView starts the first fetch.
		progressDialog.show();
		lastDocTime = 0;
		initView();
	}
	
	/** 加载网络信息 */
	final void fetchArticles(long lastDocTime) {
		ArticleListEntity model = new ArticleListEntity();
		model.setUuid(uuid);
		model.setUsername(accountName);
		model.setGroupCode(groupCode);
		model.setChannelid(channelId);
		model.setDocreltime(lastDocTime);
		model.setPageSize(pageSize);
		model.setClienttype(AppContext.context().getClienttype());
		model.setSystemversion(Build.VERSION.RELEASE);
		model.setAppversion(AppVersionHelper.getVersionName(this));
		String json = GsonHelper.toJson(model);
		String p = "";
		try {
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", uuid);

		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.documentListNoCacheUrl,
				params,
				new ChannelV26LoadMoreCallback(this));
	}

	/** 初始化数据 */
	@Override
	public void initData() {
		super.initData();
		adapter = new ChannelV26ArticleAdapter(this, this, articles);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new ChannelV26ItemClickListener(this));
	}

	/** 初始化数据 */
	@Override
	public void initView() {
		super.initView();
		// 视图注解
		ViewUtils.inject(this);
		mListView = (XListView) findViewById(R.id.xListView);
		emptyLayout = (EmptyLayout) findViewById(R.id.emptylayout);
		mListView.setXListViewListener(this);
		// Both pull directions are on from the start, because every page comes from the server.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		// Tapping the empty view retries through ChannelV26RetryClickListener.
		emptyLayout.setOnClickListener(new ChannelV26RetryClickListener(this));
		backButton.setOnClickListener(new ChannelV26FinishClickListener(this));

		// 设置标题
		channelId = getIntent().getIntExtra("channelid", 0);
		channelName = getIntent().getStringExtra("channelname");
		titleView.setText(channelName);
		// These must be set before fetchArticles runs, because it reads these cached fields rather
		// than AppContext.
		accountName = AppContext.context().getAccuntName();
		uuid = AppContext.context().getUuid();
		groupCode = AppContext.context().getGroupCode();

		channelDao = new ChannelDao(this);
		userDao = new UserDao(this);
		user = userDao.findUser(AppContext.context().getAccuntName());

		// 将未读消息的数量设置为0
		channelDao.setNotReadCount(channelId, 0, user.getId());
		channelDao.setLastRefreshTime(System.currentTimeMillis(), channelId,
				user.getId());
		// initData creates the adapter and must come before the first fetch, whose reply fills
		// articles.
		initData();
		fetchArticles(lastDocTime);
	}

	@Override
	public void message(Message msg) {
		switch (msg.what) {
			case WHAT_DID_MORE: {
				// 点击之后，应该是获取旧消息的；列表为空时从最新一页取
				lastDocTime = articles.isEmpty() ? 0 : articles.get(articles.size() - 1).getDocreltime();
				fetchArticles(lastDocTime);
				break;
			}
			case WHAT_REFRESH: {
				// 点击的是刷新
				articles.clear();
				adapter.notifyDataSetChanged();
				lastDocTime = 0;
				fetchArticles(lastDocTime);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Date closeTime = new Date(System.currentTimeMillis());
		long seconds = DateUtils.diffMillis(openTime, closeTime) / 1000;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("username", accountName);
		data.put("groupCode", groupCode);
		data.put("channelid", channelId);
		data.put("timeduration", seconds);
		data.put("channelname", channelName);
		data.put("clienttype", AppContext.context().getClienttype());
		data.put("appversion", AppVersionHelper.getVersionName(this));
		data.put("systemversion", Build.VERSION.RELEASE);
		String json = GsonHelper.toJson(data);
		String p = "";
		try {
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", uuid);

		new HttpUtils().send(
				HttpRequest.HttpMethod.POST,
				ApiUrls.logChannelUrl,
				params,
				null);
	}
}
