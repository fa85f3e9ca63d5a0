/*
 * Shows one tag's saved articles in a swipe list, loading them from the favorite-list endpoint in
 * pages of 10 and deleting them through the favorite endpoint. Every request is a Gson-built JSON
 * body encrypted with the app's AES key and posted as "p" along with "uuid". The articles
 * LinkedList is the shared model: ListLoadCallback prepends results, MoreLoadCallback appends
 * them, and delete paths remove entries, each followed by notifyDataSetChanged. onStart clears the
 * list and reloads from timestamp 0, and a local broadcast receiver sets showDelete.
 */
package com.tordafen.yq.page.collect;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordafen.app.AppContext;
import com.tordafen.app.adapter.CommonAdapter;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseSwipeListFragment;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.app.widget.swipelist.SwipeMenuCreator;
import com.tordafen.app.widget.swipelist.SwipeMenuListView;
import com.tordafen.yq.page.entity.CollectionArticle;
import com.tordafen.yq.page.entity.ReqCollect;
import com.tordafen.yq.page.entity.ReqCollectionList;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.LinkedList;

@SuppressLint("ValidFragment")
public final class CollectionlistFragment extends BaseSwipeListFragment {
	private View rootView;
	/**
	 * Created in loadData and null before onCreateView runs, so the receiver and callbacks that
	 * call notifyDataSetChanged depend on that order.
	 */
	CommonAdapter<CollectionArticle> adapter;
	/**
	 * Ordered model shared by the adapter and the callbacks; the favtime of its first and last
	 * items supplies the timestamps for the next requests.
	 */
	LinkedList<CollectionArticle> articles = new LinkedList<>();
	boolean showDelete;
	private String tagName;

	/**
	 * RefreshHandler only redraws the list on what 1; TagClickListener passes it to each tag
	 * dialog.
	 */
	Handler handler = new RefreshHandler(this);
	private ACReciver receiver;
	ProgressDialog progressDialog;
	
	/**
	 * The context given by the creator; it serves the toasts, the adapter, the swipe menu item and
	 * the local broadcast manager in place of getActivity().
	 */
	Context hostContext;

	public CollectionlistFragment(String name, Context context) {
		this.tagName = name;
		this.hostContext = context;
	}

	/**
	 * Requests a page of 10 with scope "more" from the given favtime, and ListLoadCallback puts
	 * the results at the front of the list. Timestamp 0 is what onStart and an empty list send. If
	 * encryption throws, "p" is sent empty.
	 */
	@SuppressLint("NewApi")
	private void loadArticles(long timestamp){
		AppLog.error("(long timestamp)" + timestamp);
		ReqCollectionList req = new ReqCollectionList();
		req.setScope("more");
		req.setPagesize(10);
		req.setTagname(tagName);
		req.setTimestamp(timestamp);
		req.setUsername(AppContext.context().getAccuntName());
		req.setUuid(AppContext.context().getUuid());
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String json = GsonHelper.toJson(req);
		String encrypt = "";
		try {
			encrypt = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encrypt);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiUrls.favoriteListUrl, params,
				new ListLoadCallback(this));
		// send returns before the reply arrives, so the refresh header stops at once rather than
		// when data lands.
		listView.stopRefresh();
	}

	// Width of the swipe delete button: 90dp in pixels
	static int menuItemWidth(CollectionlistFragment fragment) {
		// applyDimension multiplies 90 by the display density, e.g. 90 * 2.0 = 180 px, and the
		// cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
				fragment.getResources().getDisplayMetrics());
	}

	/**
	 * Wires the adapter, the row tap and the swipe-menu listeners to the list and shows the
	 * loading dialog that ListLoadCallback later dismisses; it fetches nothing itself, because
	 * onStart does.
	 */
	@SuppressLint("NewApi")
	@Override
	protected final void loadData()
	{
		adapter = new CollectionAdapter(this, hostContext, articles);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ArticleItemClickListener(this));

		listView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));

		progressDialog = DialogUtils.showProgress(getActivity(), "加载中……");

	}

	/**
	 * A what of 2 requests the page after the last article and a what of 3 fetches from the first
	 * article's favtime; other values are ignored. With an empty list, both use timestamp 0.
	 */
	@Override
	public final void handleMessage(Message msg) {
		long timestamp = 0;
		switch (msg.what) {
		case 2:
			if (articles.size() > 0) {
				CollectionArticle lastArticle = articles.getLast();
				timestamp = lastArticle.getFavtime();
			} else {
				timestamp = 0;
			}
			ReqCollectionList req = new ReqCollectionList();
			// Scope "less" with the last item's favtime, and MoreLoadCallback appends its results
			// to the end of the list.
			req.setScope("less");
			req.setPagesize(10);
			req.setTagname(tagName);
			req.setTimestamp(timestamp);
			req.setUsername(AppContext.context().getAccuntName());
			req.setUuid(AppContext.context().getUuid());
			req.setClienttype(AppContext.context().getClienttype());
			req.setSystemversion(android.os.Build.VERSION.RELEASE);
			req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
			String json = GsonHelper.toJson(req);
			String encrypt = "";
			try {
				encrypt = AesUtils.encrypt(json, AppContext.context().getAeskey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("p", encrypt);
			params.addBodyParameter("uuid", AppContext.context().getUuid());
			HttpUtils http = new HttpUtils();
			http.send(HttpMethod.POST, ApiUrls.favoriteListUrl, params,
					new MoreLoadCallback(this));
			listView.stopLoadMore();
			break;

		case 3:
			if (articles.size() > 0) {
				CollectionArticle firstArticle = articles.getFirst();
				timestamp = firstArticle.getFavtime();
			} else {
				timestamp = 0;
			}
			loadArticles(timestamp);
			break;
		}
	}

	/**
	 * Posts a favorite operation with opertype true for the article to doFavoriteUrl;
	 * CollectCallback removes the article from the list only when the server status is accepted.
	 * Both the row button and the swipe menu call this method.
	 */
	@SuppressLint("NewApi")
	final void deleteArticle(CollectionArticle article){
		ReqCollect req = new ReqCollect();
		req.setDocid(article.getDocid());
		req.setOpertype(true);
		req.setUsername(AppContext.context().getAccuntName());
		req.setUuid(AppContext.context().getUuid());
		req.setGroupcode(AppContext.context().getGroupCode());
		req.setClienttype(AppContext.context().getClienttype());
		req.setDoctitle(article.getDoctitle());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String json = GsonHelper.toJson(req);
		String encrypt = "";
		try {
			encrypt = AesUtils.encrypt(json, AppContext.context().getAeskey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encrypt);
		params.addBodyParameter("uuid", AppContext.context().getUuid());
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, ApiUrls.doFavoriteUrl, params, new CollectCallback(this, article));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.private_list_collect, null);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.xListView);
		emptyLayout = (EmptyLayout) rootView.findViewById(R.id.emptylayout);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		SwipeMenuCreator creator = new DeleteMenuCreator(this);

		listView.setMenuCreator(creator);

		// loadData must run after listView is found, because it sets the adapter and listeners on
		// it.
		loadData();

		// Drops a receiver left over from an earlier onCreateView so that a recreated view does
		// not register twice.
		if (receiver != null) LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(receiver);
		// This action must match what MyCollectionListActivity sends. It passes null for "全部" and
		// null maps back to "全部" here, so both sides use "com.tordafen.app.yq.全部".
		receiver = new ACReciver(this);
		IntentFilter filter = new IntentFilter();
		String action = "com.tordafen.app.yq."
				+ (tagName == null ? "全部" : tagName);
		filter.addAction(action);
		LocalBroadcastManager.getInstance(hostContext).registerReceiver(receiver, filter);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (this.progressDialog != null) {
			this.progressDialog.cancel();
			this.progressDialog = null;
		}
		// This uses the same hostContext manager that registered the receiver in onCreateView.
		LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(receiver);
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Clearing first makes the reload from timestamp 0 rebuild the list instead of prepending
		// duplicates each time the fragment starts again.
		if (articles.size() > 0) {
			articles.clear();
		}
		loadArticles(0);
	}

	/**
	 * Receives the edit toggle from the activity: the "showdel" extra sets showDelete and the list
	 * redraws, so each bound row shows or hides its delete button. getExtras() is dereferenced, so
	 * the sender must put an extra.
	 */
	public static class ACReciver extends BroadcastReceiver {
		final CollectionlistFragment fragment;

		public ACReciver(CollectionlistFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			fragment.showDelete = intent.getExtras().getBoolean("showdel");
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
