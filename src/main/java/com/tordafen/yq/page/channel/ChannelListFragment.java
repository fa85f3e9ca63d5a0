/*
 * Fragment that shows one channel's article list, paged by docreltime. onCreateView binds the
 * views and calls initView, which reads the arguments and account values, attaches the adapter
 * through initData, and requests the first page. Each loadArticles call encrypts the query as JSON
 * and posts it, and ChannelFragmentLoadCallback appends the results to articles. Pull events
 * arrive in message: load-more continues after the last article's time, while refresh clears the
 * list and starts again from 0.
 */
package com.tordafen.yq.page.channel;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListFragment;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.page.entity.Article;
import com.tordafen.yq.page.entity.ArticleListEntity;
import com.library.view.empty.EmptyLayout;
import com.library.view.pulldown.XListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListFragment extends BaseListFragment {
	
	/**
	 * Channel to query, read from the "channelid" argument in initView.
	 */
	private int channelId;
	
	private String accountName, uuid, groupCode;
	
	/**
	 * Paging cursor sent as docreltime. A value of 0 asks for the newest page.
	 */
	long lastReltime;

	/**
	 * The adapter, the item click listener and the load callback all read or append to this same
	 * list, so it must not be replaced with a new one.
	 */
	List<Article> articles = new ArrayList<Article>();

	CommonAdapter<Article> adapter;

	/**
	 * When true, rows show each article's p_uname in the laiyuan view.
	 */
	boolean isYutang = false;

	private boolean isNeedTitleLayout = false;
	
	/**
	 * This variant sets isYutang to false and shows the title bar, with its back button hidden in
	 * initView.
	 */
	public static ChannelListFragment newInstance(int channelId) {
		ChannelListFragment f = new ChannelListFragment();
		Bundle args = new Bundle();
		args.putInt("channelid", channelId);
		args.putBoolean("isYutang", false);
		args.putBoolean("isNeedTitleLayout", true);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * This variant leaves out isNeedTitleLayout, so getBoolean returns false and the title bar
	 * stays hidden.
	 */
	public static ChannelListFragment newInstance(int channelId, boolean isYutang) {
		ChannelListFragment f = new ChannelListFragment();
		Bundle args = new Bundle();
		args.putInt("channelid", channelId);
		args.putBoolean("isYutang", isYutang);
		f.setArguments(args);
		return f;
	}

	@Override
	protected void dealData(Object... params) {

	}

	@Override
	protected void initData() {		
		// The adapter keeps a reference to articles, so later additions show up after
		// notifyDataSetChanged.
		adapter = new ChannelFragmentAdapter(this, getActivity(), articles);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new ChannelFragmentItemClickListener(this));
	}

	@Override
	protected void initView() {
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		emptyLayout.setOnClickListener(new ChannelFragmentRetryClickListener(this));
		// getArguments is used directly, so the fragment must be created through newInstance or
		// given the same argument keys.
		channelId = getArguments().getInt("channelid");
		isYutang = getArguments().getBoolean("isYutang");
		isNeedTitleLayout = getArguments().getBoolean("isNeedTitleLayout");
		if (isNeedTitleLayout) {
			titleLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		
		// Account values are cached once here and reused by every loadArticles request.
		accountName = AppContext.context().getAccuntName();
		uuid = AppContext.context().getUuid();
		groupCode = AppContext.context().getGroupCode();
		
		initData();
		
		// lastReltime is 0 at this point because onCreateView resets it just before calling
		// initView.
		loadArticles(lastReltime);
	}
	
	private RelativeLayout titleLayout;
	
	private ImageView backButton;

	/**
	 * Number of articles asked for in each request.
	 */
	private int pageSize = 10;
	
	void loadArticles(long reltime) {
		ArticleListEntity entity = new ArticleListEntity();
		entity.setUuid(uuid);
		entity.setUsername(accountName);
		entity.setGroupCode(groupCode);
		entity.setChannelid(channelId);
		// The cursor travels inside the encrypted entity, not as a plain form field.
		entity.setDocreltime(reltime);
		entity.setPageSize(pageSize);
		entity.setClienttype(AppContext.context().getClienttype());
		entity.setSystemversion(android.os.Build.VERSION.RELEASE);
		String version = AppVersionHelper.getVersionName(getActivity());
		entity.setAppversion(version);
		
		String json = GsonHelper.toJson(entity);
		String p = "";
		// If encryption throws, p stays an empty string and the request is still sent.
		try {
			p = AesUtils.encrypt(json, AppContext.context().getAeskey());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		RequestParams params = new RequestParams();
		// Only the encrypted payload and the uuid are sent as plain POST body fields.
		params.addBodyParameter("p", p);
		params.addBodyParameter("uuid", uuid);
		
		HttpUtils hu = new HttpUtils();
		hu.send(HttpMethod.POST, ApiUrls.documentListNoCacheUrl, params, 
				new ChannelFragmentLoadCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are bound before initView is called, because initView uses mListView, emptyLayout,
		// titleLayout and backButton.
		View view = inflater.inflate(R.layout.yuqingyujing_list, container, false);
		mListView = (XListView) view.findViewById(R.id.xListView);
		emptyLayout = (EmptyLayout) view.findViewById(R.id.emptylayout);
		
		titleLayout = (RelativeLayout) view.findViewById(R.id.titleLayout);
		backButton = (ImageView) view.findViewById(R.id.back_gcinteraction);
		
		// The title bar is hidden by default, and initView shows it only when isNeedTitleLayout is
		// set.
		titleLayout.setVisibility(View.GONE);
		
		lastReltime = 0;
		
		initView();

		return view;
	}
	
	@Override
	public void message(Message msg) {		
		switch (msg.what) {
		// The next page starts from the last loaded article's docreltime; with none loaded it asks
		// for the newest page again.
		case WHAT_DID_MORE:
			int size = articles.size();
			lastReltime = size == 0 ? 0 : articles.get(size - 1).getDocreltime();
			loadArticles(lastReltime);
			break;
		// Refresh empties the list and notifies the adapter before the request, so old rows
		// disappear and the response starts a fresh list instead of extending it.
		case WHAT_REFRESH:
			articles.clear();
			adapter.notifyDataSetChanged();
			lastReltime = 0;
			loadArticles(lastReltime);
			break;
		default:
			break;
		}
	}
}
