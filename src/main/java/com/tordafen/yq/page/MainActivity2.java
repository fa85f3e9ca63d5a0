package com.tordafen.yq.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.tordafen.app.AppContext;
import com.tordafen.app.AppManager;
import com.tordafen.app.api.ApiUrls;
import com.tordafen.app.base.BaseActivity;
import com.tordafen.app.bean.User;
import com.tordafen.app.dialog.DialogUtils;
import com.tordafen.app.receiver.NotificationBroadcastReceiver;
import com.tordafen.app.util.AesUtils;
import com.tordafen.app.util.AppVersionHelper;
import com.tordafen.app.util.GsonHelper;
import com.tordafen.yq.bean.Channel;
import com.tordafen.yq.bean.Friend;
import com.tordafen.yq.bean.NotReadCount;
import com.tordafen.yq.dao.ChannelDao;
import com.tordafen.yq.dao.FriendDao;
import com.tordafen.yq.dao.LetterCountDao;
import com.tordafen.yq.dao.NotReadCountDao;
import com.tordafen.yq.dao.UserDao;
import com.tordafen.yq.library.swipe.CircleIcon;
import com.tordafen.yq.page.channel.ChannelListFragment;
import com.tordafen.yq.page.entity.ReqChannel;
import com.tordafen.yq.page.fragment.CollectionTagFragment;
import com.tordafen.yq.page.fragment.ExclusiveChannelFragment;
import com.tordafen.yq.page.fragment.FriendListFragment;
import com.tordafen.yq.page.fragment.LoadingFragment;
import com.tordafen.yq.page.fragment.MyselfFragment;
import com.tordafen.yq.page.fragment.NoWarningFragment;
import com.tordafen.yq.page.sentiment.SentimentRecallActivity;
import com.tordafen.yq.page.service.GetChannelNotReadCountService;
import com.tordafen.yq.page.service.HttpUpdateLetterService;
import com.tordafen.yq.page.service.HttpUpdateService;
import com.tordafen.yq.page.user.AboutUsActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nfmedia.yq.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 主界面：标题栏（搜索、关于我们）、内容区（首页 R.id.content，其余标签页 R.id.tab_pages）和底部六个标签页。
 * 每分钟（ServiceStartTask）同步一次频道菜单并启动私信服务；菜单更新后启动文章和未读数服务。
 */
public class MainActivity2 extends BaseActivity implements View.OnClickListener {
	User user;
	UserDao userDao;
	String accountName;
	/** 当前用户在 User 表的 id */
	long userId;
	ChannelDao channelDao;
	List<Channel> channels;

	/** 预警频道 id，没有预警频道时为 null */
	private Integer warningChannelId;
	/** 已建的标签页（首页除外） */
	private final Map<Object, Fragment> pages = new HashMap<Object, Fragment>();
	private TextView[] tabs;
	private CircleIcon unreadDot;
	private final Timer timer = new Timer();
	private UnreadDotReceiver unreadDotReceiver;
	/** 上次看到的未读预警数，增加时才提醒 */
	private int warningCount;

	/** 未读预警数（HttpUpdateService 存的 NotReadCount）增加时发通知，提醒方式按设置 */
	private final BroadcastReceiver warningCountReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int count = unreadWarnings();
			if (count > warningCount) {
				Intent notice = new Intent(MainActivity2.this, NotificationBroadcastReceiver.class);
				notice.putExtra("count", String.valueOf(count));
				notice.putExtra("title", getString(R.string.app_name));
				notice.putExtra("iswarning", true);
				notice.putExtra("type", AppContext.context().getNotificationSetting());
				sendBroadcast(notice);
			}
			warningCount = count;
		}
	};

	/** 退出登录（LogoutClickListener）或被迫下线（DialogUtils 404）：清除会话，回到登录页 */
	private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopService(new Intent(MainActivity2.this, HttpUpdateLetterService.class));
			stopService(new Intent(MainActivity2.this, HttpUpdateService.class));
			stopService(new Intent(MainActivity2.this, GetChannelNotReadCountService.class));
			AppContext.context().saveAesKey(null);
			startActivity(new Intent(MainActivity2.this, LoginActivity.class));
			AppManager.finishAll();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		accountName = AppContext.context().getAccuntName();
		userDao = new UserDao(this);
		channelDao = new ChannelDao(this);
		user = userDao.findUser(accountName);
		userId = user.getId();
		channels = channelDao.queryChannels(userId, AppContext.context().getGroupCode());
		refreshChannelTabs(this);

		((TextView) findViewById(R.id.main_title)).setText(AppContext.context().getGroupName());
		findViewById(R.id.main_search).setOnClickListener(this);
		findViewById(R.id.main_about).setOnClickListener(this);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_warning),
				(TextView) findViewById(R.id.tab_exclusive), (TextView) findViewById(R.id.tab_collect),
				(TextView) findViewById(R.id.tab_letter), (TextView) findViewById(R.id.tab_me) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		unreadDot = new CircleIcon(this);
		unreadDot.setTargetView(findViewById(R.id.tab_me));
		getSupportFragmentManager().beginTransaction().add(R.id.content, new LoadingFragment()).commit();
		showTab(R.id.tab_home);

		dia = DialogUtils.showProgress(this, getString(R.string.main_loading));
		unreadDotReceiver = new UnreadDotReceiver(this);
		registerReceiver(unreadDotReceiver, new IntentFilter("com.tordafen.app.notreadreddot"));
		warningCount = unreadWarnings();
		registerReceiver(warningCountReceiver, new IntentFilter("warning.count.refresh.data"));
		LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
				new IntentFilter("com.tordafen.yq.page.mainActivity.login_out"));
		timer.schedule(new ServiceStartTask(this), 0, 60 * 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshUnreadDot(this);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		unregisterReceiver(unreadDotReceiver);
		unregisterReceiver(warningCountReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_search:
			startActivity(new Intent(this, SentimentRecallActivity.class));
			break;
		case R.id.main_about:
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		default:
			showTab(v.getId());
			break;
		}
	}

	/**
	 * 每个标签页只建一次，之后只显示或隐藏：页面发出的请求回来时它仍在界面上，页面随主界面一起销毁。
	 * 首页在 R.id.content（加载页收到菜单后换成首页），其余在 R.id.tab_pages；预警页跟随当前的预警频道。
	 */
	private void showTab(int tabId) {
		Object key = tabId == R.id.tab_warning ? "warning" + warningChannelId : Integer.valueOf(tabId);
		Fragment page = pages.get(key);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (page == null && tabId != R.id.tab_home) {
			page = newPage(tabId);
			pages.put(key, page);
			transaction.add(R.id.tab_pages, page);
		}
		for (Fragment other : pages.values()) {
			if (other != page) transaction.hide(other);
		}
		if (page != null) transaction.show(page);
		transaction.commit();
		findViewById(R.id.content).setVisibility(tabId == R.id.tab_home ? View.VISIBLE : View.GONE);
		for (TextView tab : tabs) {
			tab.setTextColor(getResources().getColor(tab.getId() == tabId ? R.color.tab_selected : R.color.tab_normal));
		}
	}

	private Fragment newPage(int tabId) {
		switch (tabId) {
		case R.id.tab_warning:
			return warningChannelId != null ? ChannelListFragment.newInstance(warningChannelId) : new NoWarningFragment();
		case R.id.tab_exclusive:
			return new ExclusiveChannelFragment();
		case R.id.tab_collect:
			return new CollectionTagFragment();
		case R.id.tab_letter:
			return new FriendListFragment();
		default:
			return new MyselfFragment();
		}
	}

	/** 请求当前机构的频道菜单（ServiceStartTask 每分钟调用一次） */
	void requestChannels() {
		ReqChannel req = new ReqChannel();
		req.setUsername(accountName);
		req.setUuid(AppContext.context().getUuid());
		req.setGroupcode(AppContext.context().getGroupCode());
		req.setClienttype(AppContext.context().getClienttype());
		req.setSystemversion(Build.VERSION.RELEASE);
		req.setAppversion(AppVersionHelper.getVersionName(this));
		RequestParams params = new RequestParams();
		try {
			params.addBodyParameter("p", AesUtils.encrypt(GsonHelper.toJson(req), AppContext.context().getAeskey()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.addBodyParameter("uuid", req.getUuid());
		new HttpUtils().send(HttpMethod.POST, ApiUrls.mainTemplateUrl, params, new ChannelListCallback(this));
	}

	void sendAppBroadcast(String action) {
		sendBroadcast(new Intent(action));
	}

	/** 菜单加载失败：加载页显示失败提示 */
	static void handleChannelFailure(MainActivity2 activity) {
		activity.sendBroadcast(new Intent("com.tordafen.app.indexrefresh.nodata"));
	}

	/** 菜单已存入数据库：加载页换成首页，更新文章和各频道未读数 */
	static void updateChannelViews(MainActivity2 activity) {
		activity.sendBroadcast(new Intent("com.tordafen.app.indexrefresh"));
		activity.startService(new Intent(activity, HttpUpdateService.class));
		activity.startService(new Intent(activity, GetChannelNotReadCountService.class));
	}

	/** 预警标签页跟随数据库里的预警频道 */
	static void refreshChannelTabs(MainActivity2 activity) {
		List<Channel> warnings = activity.channelDao.findChannelsByType("warning",
				AppContext.context().getGroupCode(), activity.userId);
		activity.warningChannelId = warnings.isEmpty() ? null : warnings.get(0).getChannelid();
	}

	int unreadWarnings() {
		NotReadCount count = new NotReadCountDao(this).findNotReadCount(accountName, AppContext.context().getGroupCode());
		return count == null ? 0 : count.getCount();
	}

	/** “我的”标签上的红点：联系人有未读私信时显示 */
	static void refreshUnreadDot(MainActivity2 activity) {
		List<Friend> friends = new FriendDao(activity).findFriends(activity.accountName,
				AppContext.context().getGroupCode());
		String[] names = new String[friends.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = friends.get(i).getUsername();
		}
		int count = new LetterCountDao(activity).countUnreadLetters(names);
		activity.unreadDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
