/*
 * Shows the private-letter conversation with one friend, drawing the list from the local database.
 * Each server fetch posts an encrypted request, stores only letters not already saved, and then,
 * on success or failure alike, posts a message to the handler, which reads a page from the
 * database into plist and copies plist into the adapter. Newer pages are appended to the end of
 * plist and older pages put at its front, so the local loads keep plist in ascending crtime order.
 * Pushed letters arrive through PLReciver, registered in onResume for this friend only.
 */
package com.tordafen.yq.page.privateletter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.tordafen.app.AppContext;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseListFragment;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppLog;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.adapter.PrivateLetterAdapter;
import com.tordafen.yq.bean.PrivateLetter;
import com.tordafen.yq.dao.PrivateLetterDao;
import com.tordafen.yq.page.entity.ReqLetterList;
import com.library.view.empty.EmptyLayout;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Suppressed because the fragment is built with constructor arguments instead of a no-argument
 * constructor.
 */
@SuppressLint("ValidFragment")
public class PLlistFragment extends BaseListFragment {
	/**
	 * Progress dialog opened by initData; each network callback dismisses it and onDestroy cancels
	 * it if it is still set.
	 */
	ProgressDialog dia;
	// 私信回复适配器
	private PrivateLetterAdapter privateLetterAdapter;
	// 私信列表
	LinkedList<PrivateLetter> plist = new LinkedList<PrivateLetter>();
	// 私信存储服务
	PrivateLetterDao pdao;
	/**
	 * The context passed in at construction, used for the DAO, the adapter, the progress dialog,
	 * status handling and local broadcasts.
	 */
	Context activity;

	/**
	 * friendName must be set here, since the database queries, the server requests and the
	 * broadcast action are all built from it.
	 */
	public PLlistFragment(String friendName, Context activity) {
		this.friendName = friendName;
		this.pdao = new PrivateLetterDao(activity);
		this.activity=activity;
	}

	/* 私信推送广播接收者 */
	private PLReciver letterReceiver;

	/**
	 * Network callbacks finish by posting what 1 or 2 here, so the database read and adapter
	 * update run on the looper of the thread that created this handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// what 1 follows a newer-letter fetch: the lower bound is the crtime of plist's last,
			// newest item, and an empty list passes 0, which removes the bound.
			case 1:
				// 网络加载数据下拉获取新的数据
				getNewLocalLetter(friendName, plist.size() > 0 ? plist.getLast().getCrtime() : 0);
				break;
			// what 2 follows an older-letter fetch: the upper bound is the crtime of plist's
			// first, oldest item, again 0 for an empty list.
			case 2:
				// 网络加载数据下拉获取旧的数据
				getOldLocalLetter(friendName, plist.size() > 0 ? plist.getFirst().getCrtime() : 0);
				break;
			}
		}
	};
	private View view;
	/**
	 * Lets getOldLocalLetter scroll to the bottom only the first time it loads any letters.
	 */
	private boolean auto = true;

	long times = 0;

	/**
	 * 添加新收到的私信
	 * 
	 * @param msg
	 */
	void addLocalLetter(PrivateLetter msg) {
		// 设置列表为可见
		mListView.setVisibility(View.VISIBLE);
		// 加载数据界面为不可见
		emptyLayout.setVisibility(View.GONE);

		// A pushed letter goes to the end as the newest; the adapter data is rebuilt from plist
		// and the list jumps to the last index, for example index 4 after the fifth letter.
		plist.addLast(msg);
		privateLetterAdapter.mData.clear();
		privateLetterAdapter.mData.addAll(plist);
		privateLetterAdapter.notifyDataSetChanged();
		mListView.setSelection(privateLetterAdapter.mData.size() - 1);
	}

	@Override
	public void dealData(Object... params) {

	}

	/**
	 * 朋友名称
	 */
	String friendName;

	/**
	 * 
	 * @param friendName
	 * @param time
	 *            创建时间下限，为0时不限制
	 */
	void getNewLocalLetter(String friendName, long time) {
		// pageCount is the string set to "10" in initView, so each page is read with a size of 10.
		int pageSize = Integer.valueOf(pageCount);
		String accuntName = AppContext.context().getAccuntName();
		String[] users = new String[] { accuntName, friendName };
		// where 1 = 1 starts the chain so each real condition can be added with and; matching both
		// sender and recipient against the two names takes letters in either direction.
		Selector selector = Selector.from(PrivateLetter.class).where("1", "=", 1).and("sender", "in", users)
				.and("recipient", "in", users);
		if (time != 0) {
			selector.and("crtime", ">", time);
		}
		// With no lower bound (the first load) the page holds the newest pageSize letters, descending;
		// after time it holds the oldest pageSize letters after it, so none is skipped. Either way
		// they are appended in reverse of descending order, so crtimes 50, 40, 30 are appended as
		// 30, 40, 50.
		selector.orderBy("crtime", time == 0);
		List<PrivateLetter> dataList = pdao.findLetterPage(pageSize, selector).items;
		if (time != 0) {
			Collections.reverse(dataList);
		}

		// An empty page leaves plist and the adapter untouched; the empty view below appears only
		// when plist itself holds no letters.
		if (dataList != null && dataList.size() > 0) {

			for (int i = dataList.size() - 1; i >= 0; i--) {
				plist.add(dataList.get(i));
			}
			privateLetterAdapter.mData.clear();
			privateLetterAdapter.mData.addAll(plist);
			privateLetterAdapter.notifyDataSetChanged();

			// 设置支持下拉和上拉
			mListView.setPullRefreshEnable(true);
			mListView.setPullLoadEnable(true);
		}
		if (plist.size() == 0) {
			// 关闭列表
			mListView.setVisibility(View.GONE);
			// 显示点击刷新界面
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		// Ends the load-more indicator, since this path answers the load-more gesture as well as
		// the first load.
		mListView.stopLoadMore();
	}

	void getNewNetLetter(String friendName) {
		// 服务器请求加载私信
		ReqLetterList req = new ReqLetterList();
		req.setScope("more");
		// 本地查询与该朋友最新的一条记录的时间,如果数据库已有记录，则查询比最新的数据时间大一条记录，以读取网络读取
		// 否则将所有的数据都返回
		String me = AppContext.context().getAccuntName();
		// The bound is the latest stored crtime in either direction; for example 100 from the
		// friend and 120 from the user gives 120. While plist is empty, as on the first load, 0 is
		// sent even if the database already holds letters.
		long timestamp = plist.size() > 0 ? Math.max(pdao.getLatestCrtimeBySenderAndRecipient(friendName, me),
				pdao.getLatestCrtimeBySenderAndRecipient(me, friendName)) : 0;
		AppLog.error("timestimestimestimes" + timestamp);
		req.setTimestamp(timestamp);
		req.setUuid(AppContext.context().getUuid());
		// Both fetches send the user as recipient and the friend as sender.
		req.setRecipient(AppContext.context().getAccuntName());
		req.setSender(friendName);
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String rawData = GsonHelper.toJson(req);
		String encryData = "";
		try {
			// An encryption failure is only printed; the request is still sent with p at its
			// initial value.
			encryData = AesUtils.encrypt(rawData, AppContext.context().getAeskey());

		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encryData);
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.letterListUrl, params, new RequestCallBack<String>() {

			// A failed request still posts what 1, so the list is filled from whatever the
			// database already holds.
			@Override
			public void onFailure(HttpException exception, String msg) {
				if (dia != null) {
					DialogUtils.dismissProgress(dia);
				}
				Message message = Message.obtain();
				message.what = 1;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (dia != null) {
					DialogUtils.dismissProgress(dia);
				}
				String result = response.result;
				// A body wrapped in quotes loses its first and last characters; a 12-character
				// quoted body keeps characters 1 through 10.
				if (result.startsWith("\"")) {
					result = result.substring(1, result.length() - 1);
				}
				// If reading the key throws, the reply is dropped and only the local reload at the
				// end runs.
				try {
					AppContext.context().getAeskey();
				} catch (Exception e1) {
					result = "";
				}
				AppLog.error(result);
				if (!TextUtils.isEmpty(result)) {

					// 根据返回值状态判断是否需要执行下一步
					JSONObject json = JSONObject.parseObject(result);
					int status = json.getIntValue("status");
					// 判断状态，如果出错，直接提示
					if (DialogUtils.handleHttpStatus(activity, status)) {
						List<PrivateLetter> fetched = GsonHelper.fromJsonList(json.getJSONArray("result").toJSONString(),
								new TypeToken<List<PrivateLetter>>() {
								}.getType());

						// 得到新数据后，与本地数据比对看有没有重复，如果有则删除，没有则加上
						if (fetched != null && fetched.size() > 0) {
							// The letterid of each fetched letter is looked up in the database;
							// removeAll then drops fetched letters equal to stored ones, so for
							// fetched ids 7, 8 and 9 with 8 already stored only 7 and 9 are saved.
							int[] ids = new int[fetched.size()];
							for (int i = 0; i < fetched.size(); i++) {
								ids[i] = fetched.get(i).getLetterid();
							}
							if (ids.length > 0) {
								List<PrivateLetter> stored = pdao.findLettersByIds(ids);
								if (stored != null && stored.size() > 0) {
									fetched.removeAll(stored);
								}
								if (fetched.size() > 0) {
									for (PrivateLetter letter : fetched) {
										pdao.saveLetter(letter);
									}
								}
							}
						}
					}
				}

				// 装载完成后发送消息通知界面加载新数据
				Message message = Message.obtain();
				// Posted whatever the status was, so the handler reloads from the database whether
				// or not anything new was saved.
				message.what = 1;
				handler.sendMessage(message);
			}
		});
	}

	/**
	 * Reads one page of letters older than time (any age when time is 0), newest first, and puts
	 * each at the front of plist in turn, so a page 30, 20, 10 leaves plist starting 10, 20, 30
	 * ahead of the letters already there.
	 */
	void getOldLocalLetter(String friendName, long time) {
		int pageSize = Integer.valueOf(pageCount);
		String accuntName = AppContext.context().getAccuntName();
		String[] users = new String[] { accuntName, friendName };
		Selector selector = Selector.from(PrivateLetter.class).where("1", "=", 1).and("sender", "in", users)
				.and("recipient", "in", users);
		if (time != 0) {
			selector.and("crtime", "<", time);
		}
		selector.orderBy("crtime", true);
		List<PrivateLetter> dataList = pdao.findLetterPage(pageSize, selector).items;

		if (dataList != null && dataList.size() > 0) {
			AppLog.error(dataList.size() + "-------------dataList.size()--------------");
			for (PrivateLetter letter : dataList) {
				plist.addFirst(letter);
			}
			privateLetterAdapter.mData.clear();
			privateLetterAdapter.mData.addAll(plist);
			privateLetterAdapter.notifyDataSetChanged();
			// 设置自动滚动
			if (auto) {
				// The first load that finds letters jumps to the last row, plist.size() - 1; later
				// older pages do not scroll.
				mListView.setSelection(plist.size() - 1);
				auto = false;
			}
			// 设置支持下拉和上拉
			mListView.setPullRefreshEnable(true);
			mListView.setPullLoadEnable(true);
		}
		if (plist.size() == 0) {
			// 关闭列表
			mListView.setVisibility(View.GONE);
			// 显示点击刷新界面
			emptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
		// Ends the pull-refresh indicator, the gesture that leads here through getOldNetLetter.
		mListView.stopRefresh();
	}

	/**
	 * Asks the server for letters older than the first one shown (scope less); with nothing shown
	 * the timestamp is 0.
	 */
	void getOldNetLetter(String friendName) {
		// 服务器请求加载私信
		ReqLetterList req = new ReqLetterList();
		req.setScope("less");
		long timestamp = 0;
		if (plist.size() > 0) {
			timestamp = plist.getFirst().getCrtime();
		}
		AppLog.error("--timestamp--" + timestamp);
		req.setTimestamp(timestamp);
		req.setUuid(AppContext.context().getUuid());
		req.setRecipient(AppContext.context().getAccuntName());
		req.setSender(friendName);
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(android.os.Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(getActivity()));
		String rawData = GsonHelper.toJson(req);
		String encryData = "";
		try {
			encryData = AesUtils.encrypt(rawData, AppContext.context().getAeskey());

		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("p", encryData);
		params.addBodyParameter("uuid", AppContext.context().getUuid());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, ApiUrls.letterListUrl, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				if (dia != null) {
					DialogUtils.dismissProgress(dia);
				}
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (dia != null) {
					DialogUtils.dismissProgress(dia);
				}
				String result = response.result;
				// A body wrapped in quotes loses its first and last characters, as in getNewNetLetter.
				if (result.startsWith("\"")) {
					result = result.substring(1, result.length() - 1);
				}
				// Its return value is not kept, and unlike getNewNetLetter a throw here is not
				// caught, so the local reload below would not be posted.
				AppContext.context().getAeskey();
				AppLog.error(result);
				if (!TextUtils.isEmpty(result)) {

					// 根据返回值状态判断是否需要执行下一步
					JSONObject json = JSONObject.parseObject(result);
					int status = json.getIntValue("status");
					// 判断状态，如果出错，直接提示
					if (DialogUtils.handleHttpStatus(activity, status)) {
						List<PrivateLetter> fetched = GsonHelper.fromJsonList(json.getJSONArray("result").toJSONString(),
								new TypeToken<List<PrivateLetter>>() {
								}.getType());
						AppLog.error("----------------listf.size()_______" + fetched.size());
						// 得到新数据后，与本地数据比对看有没有重复，如果有则删除，没有则加上
						if (fetched != null && fetched.size() > 0) {
							int[] ids = new int[fetched.size()];
							for (int i = 0; i < fetched.size(); i++) {
								ids[i] = fetched.get(i).getLetterid();
							}
							if (ids.length > 0) {
								List<PrivateLetter> stored = pdao.findLettersByIds(ids);
								if (stored != null && stored.size() > 0) {
									fetched.removeAll(stored);
								}
								if (fetched.size() > 0) {
									for (PrivateLetter letter : fetched) {
										pdao.saveLetter(letter);
									}
								}
							}
						}
					}
				}

				// 装载完成后发送消息通知界面加载新数据
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			}
		});
	}

	@Override
	public void initData() {
		// The first load is a newer-letter fetch with an empty plist, so it sends timestamp 0 and
		// then reads the newest page from the database.
		dia = DialogUtils.showProgress(activity, "加载中……");
		getNewNetLetter(friendName);
	}

	@Override
	public void initView() {
		privateLetterAdapter = new PrivateLetterAdapter(activity);
		// setXListView binds mListView from view, so view must already be inflated when initView
		// runs.
		super.setXListView(view, R.id.xListView, privateLetterAdapter);
		mListView.setDivider(null);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setReverse();
		// Must be set before initData, because the local reads that follow parse pageCount as the
		// page size.
		pageCount = "10";
		initData();
	}

	@Override
	public void message(Message msg) {
		// These codes differ from the handler's. Here load-more fetches newer letters from the
		// server and refresh fetches older ones.
		switch (msg.what) {
		case WHAT_DID_MORE:
			// 网络加载数据下拉获取新的数据
			getNewNetLetter(friendName);
			break;
		case WHAT_REFRESH:
			// 网络加载数据下拉获取旧的数据
			getOldNetLetter(friendName);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned before initView, which binds the list from this field.
		view = inflater.inflate(R.layout.private_list_fragment, null);
		initView();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dia != null) {
			dia.cancel();
		}
		// Undoes the registration made in onResume.
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(letterReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 先注销上一次注册的接收者，避免重复接收
		if (letterReceiver != null) {
			LocalBroadcastManager.getInstance(activity).unregisterReceiver(letterReceiver);
		}
		// 注册私信推送广播
		letterReceiver = new PLReciver(this);
		IntentFilter filter = new IntentFilter();
		// The action ends with friendName, so only letters broadcast for this conversation reach
		// the receiver.
		filter.addAction(PrivateLetterActivity.BASE_ACTION + friendName);
		LocalBroadcastManager.getInstance(activity).registerReceiver(letterReceiver, filter);
	}

}
